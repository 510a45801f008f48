/*
 * Plays GameActivity under Robolectric as a player would: start() opens it through the main menu's
 * mode dialog, and taps are touches dispatched on the game's view at the centres of areas read
 * from the activity's private Rectangle fields. Boards are overwritten through the engine so each
 * equation's tiles are known. Time moves only when the main looper is idled, which runs the game's
 * countdown and frames; game over, falling tiles and the returned result are checked after such
 * idles.
 */
package com.zenmenia.calcudrop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.zenmenia.calcudrop.gameengine.CalcuDropEngine;
import com.zenmenia.calcudrop.lite.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private static final int E = CalcuDropEngine.EMPTY_TILE;
	private GameActivity game;
	private View view;

	/** Starts a game the way the menu does, with the mode picked from the select-function dialog. */
	private void start(int button, int mode) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// The game's view sits two levels below the content frame; every tap is dispatched to it.
		view = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Column 0 holds 2, 3, 5, 4, 6, 7 from the bottom; column 1 holds 1, 1, 3; the rest is 8. */
	private void setBoard(boolean full) {
		int[][] board = new int[6][6];
		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 6; y++) {
				board[x][y] = full ? 8 : E;
			}
		}
		board[0] = new int[] {2, 3, 5, 4, 6, 7};
		board[1] = new int[] {1, 1, 3, 8, 8, 8};
		game.cde.setBoard(board);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private Rectangle rect(String name) throws Exception {
		Field field = GameActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Rectangle) field.get(game);
	}

	/** Touches down and up at a point given from the bottom, as the game lays out its areas. */
	private void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// MotionEvent y counts from the top, so height - y turns the game's bottom-up y into a
		// view one: with a height of 800, y 100 is sent as 700.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, game.height - y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, game.height - y, 0));
	}

	private void tap(String area) throws Exception {
		Rectangle r = rect(area);
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	private void tapTile(int x, int y) throws Exception {
		Rectangle board = rect("gameBoard");
		// Board origin plus x tiles plus half a tile: board.x 10 and tileWidth 50 put column 2 at
		// 10 + 100 + 25 = 135.
		tap(board.x + game.tileWidth * x + game.tileWidth / 2, board.y + game.tileHeight * y + game.tileHeight / 2);
	}

	/** 2 + 3 = 5 up column 0. */
	private void playTwoPlusThree() throws Exception {
		tapTile(0, 0);
		tap("submit");
		tapTile(0, 1);
		tap("submit");
		tapTile(0, 2);
		// Each submit between tiles adds the next sign, first '+' then '='; the last submit scores
		// the equation.
		assertEquals("2+3=5", game.cde.getSelectedString());
		tap("submit");
	}

	@Test
	public void playScoresValidEquationsAndTakesBackOrClearsSelections() throws Exception {
		start(R.id.starttimedgame, CalcuDropEngine.GAME_MODE_ADDITION);
		setBoard(true);
		playTwoPlusThree();
		assertEquals(5, game.cde.getScore());
		// The used tiles empty in place; they fall only once the looper is idled.
		assertArrayEquals(new int[] {E, E, E, 4, 6, 7}, game.cde.getBoard()[0]);
		assertEquals(0, game.cde.getSelected().size());

		tapTile(1, 0);
		tap("submit");
		tapTile(1, 1);
		tap("submit");
		tapTile(1, 2);
		assertEquals("1+1=3", game.cde.getSelectedString());
		tap("submit");
		// 1 + 1 = 3 is wrong: the score is unchanged, the selection is dropped and the column
		// keeps its tiles.
		assertEquals(5, game.cde.getScore());
		assertEquals("", game.cde.getSelectedString());
		assertArrayEquals(new int[] {1, 1, 3, 8, 8, 8}, game.cde.getBoard()[1]);

		tapTile(1, 0);
		tapTile(1, 1);
		// Tapping the last tile again takes it back, so only the first 1 stays.
		tapTile(1, 1);
		assertEquals("1", game.cde.getSelectedString());
		tapTile(2, 1);
		// Clear empties the selection and sends the equation back to its first number.
		tap("clear");
		assertEquals("", game.cde.getSelectedString());
		assertEquals(CalcuDropEngine.EQUATION_STATE_FIRST_NUMBER, game.cde.getEquationState());
	}

	@Test
	public void timedGameEndsAfterNinetySecondsAndReturnsItsResultAfterTheFade() throws Exception {
		start(R.id.starttimedgame, CalcuDropEngine.GAME_MODE_SUBTRACTION);
		// One second short of 90 the game still runs; 1.1 seconds more passes the end.
		idle(89_000);
		assertEquals(CalcuDropEngine.GAME_STATE_RUNNING, game.cde.getGameState());
		idle(1_100);
		assertEquals(CalcuDropEngine.GAME_STATE_GAME_OVER, game.cde.getGameState());
		// Submit is ignored at first after game over, while the end screen fades in.
		tap("submit");
		assertFalse(game.isFinishing());

		// After the fade a submit finishes the activity with the result intent.
		idle(1_000);
		tap("submit");
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
		Intent result = shadowOf(game).getResultIntent();
		assertEquals(game.cde.getScore(), result.getIntExtra("FINALSCORE", -1));
		assertEquals(CalcuDropEngine.GAME_MODE_SUBTRACTION, result.getIntExtra("GAMEMODE", -1));
		assertEquals(CalcuDropEngine.GAME_TYPE_TIMED, result.getIntExtra("GAMETYPE", -1));
	}

	@Test
	public void clearGameEndsAfterFortyFiveSeconds() {
		start(R.id.startcleargame, CalcuDropEngine.GAME_MODE_ADDITION);
		idle(44_000);
		assertEquals(CalcuDropEngine.GAME_STATE_RUNNING, game.cde.getGameState());
		idle(1_100);
		assertEquals(CalcuDropEngine.GAME_STATE_GAME_OVER, game.cde.getGameState());
	}

	/** Starts a clear game whose board holds only 2, 3, 5 and plays 2 + 3 = 5. */
	private void clearTheBoard(int score) throws Exception {
		start(R.id.startcleargame, CalcuDropEngine.GAME_MODE_ADDITION);
		setBoard(false);
		// Only 2, 3 and 5 remain, so 2 + 3 = 5 empties every cell.
		game.cde.getBoard()[0] = new int[] {2, 3, 5, E, E, E};
		game.cde.getBoard()[1] = new int[] {E, E, E, E, E, E};
		game.cde.setScore(score);
		playTwoPlusThree();
		idle(20);
	}

	@Test
	public void clearingTheWholeBoardDoublesTheScoreOnceAndEndsTheGame() throws Exception {
		clearTheBoard(0);
		// 5 for the equation, doubled once for the empty board.
		assertEquals(10, game.cde.getScore());
		assertEquals(CalcuDropEngine.GAME_STATE_GAME_OVER, game.cde.getGameState());

		// Turned while the game over screen shows: the game stays over and the graphics are
		// reloaded in place of the old ones.
		int textures = Texture.getUndisposedCount();
		// Swapping width and height re-lays out the view as a turn would, so the game is resized
		// while it is over.
		view.layout(0, 0, view.getHeight(), view.getWidth());
		idle(1_000);
		assertEquals(10, game.cde.getScore());
		assertEquals(CalcuDropEngine.GAME_STATE_GAME_OVER, game.cde.getGameState());
		// An equal count means each reloaded texture replaced one that was disposed.
		assertEquals(textures, Texture.getUndisposedCount());

		clearTheBoard(Integer.MAX_VALUE - 5);
		// MAX_VALUE - 5 plus 5 reaches MAX_VALUE, and doubling it must stay there rather than wrap
		// negative.
		assertEquals(Integer.MAX_VALUE, game.cde.getScore());
	}

	@Test
	public void emptiedTilesFallAndOnlyTimedGamesRefill() throws Exception {
		start(R.id.startcleargame, CalcuDropEngine.GAME_MODE_ADDITION);
		setBoard(true);
		playTwoPlusThree();
		idle(3_000);
		// Clear games never refill: 4, 6, 7 drop to the bottom and the top three cells stay empty.
		assertArrayEquals(new int[] {4, 6, 7, E, E, E}, game.cde.getBoard()[0]);

		start(R.id.starttimedgame, CalcuDropEngine.GAME_MODE_ADDITION);
		setBoard(true);
		playTwoPlusThree();
		idle(3_000);
		int[] column = game.cde.getBoard()[0];
		// Timed games drop the same way, then fill the top three cells with new digits from 0 to
		// 9.
		assertArrayEquals(new int[] {4, 6, 7}, new int[] {column[0], column[1], column[2]});
		for (int y = 3; y < 6; y++) {
			assertTrue(column[y] >= 0 && column[y] <= 9);
		}
	}
}
