/*
 * Drives CalcuDropEngine directly, without the activity: which equations each mode accepts, how
 * long numbers score, which tiles may be picked, taking back tiles, when next acts and when the
 * clock runs. An equation is built by addSelected for each digit tile and next for each sign,
 * which passes the analytics tracker; a final next submits it.
 */
package com.zenmenia.calcudrop.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalcuDropEngineTest {
	private final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	/** Builds first, operator, second, equals, result from single-digit tiles along row 0. */
	private boolean valid(int mode, int first, int second, int result) {
		CalcuDropEngine engine = new CalcuDropEngine(mode);
		// Each inner array is a column, so the three tiles sit side by side in row 0.
		engine.setBoard(new int[][] {{first}, {second}, {result}});
		engine.addSelected(0, 0);
		// The first next adds the operator, the second the equals sign.
		engine.next(tracker);
		engine.addSelected(1, 0);
		engine.next(tracker);
		engine.addSelected(2, 0);
		return engine.isSelectedEquationValid();
	}

	@Test
	public void equationsAreCheckedByTheGameMode() {
		assertTrue(valid(CalcuDropEngine.GAME_MODE_ADDITION, 2, 3, 5));
		assertFalse(valid(CalcuDropEngine.GAME_MODE_ADDITION, 2, 3, 6));
		assertTrue(valid(CalcuDropEngine.GAME_MODE_SUBTRACTION, 7, 3, 4));
		assertFalse(valid(CalcuDropEngine.GAME_MODE_SUBTRACTION, 3, 7, 4));
		assertTrue(valid(CalcuDropEngine.GAME_MODE_MULTIPLICATION, 2, 3, 6));
		assertFalse(valid(CalcuDropEngine.GAME_MODE_MULTIPLICATION, 2, 3, 5));
		assertTrue(valid(CalcuDropEngine.GAME_MODE_DIVISION, 8, 2, 4));
		// 7 / 2 = 3 holds only in integer division, so the quotient must be exact; 0 / 0 = 0 is
		// never accepted.
		assertFalse(valid(CalcuDropEngine.GAME_MODE_DIVISION, 7, 2, 3));
		assertFalse(valid(CalcuDropEngine.GAME_MODE_DIVISION, 0, 0, 0));
	}

	/** Taps the tile of each digit, on a board whose column d holds d; '+' and '=' press the button. */
	private void submit(CalcuDropEngine engine, String equation) {
		// Digit d lies at (d, 0); addSelected adds tiles without isValidSelection, so the digits
		// need not touch.
		engine.setBoard(new int[][] {{0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}});
		for (char c : equation.toCharArray()) {
			if (Character.isDigit(c)) {
				engine.addSelected(c - '0', 0);
			} else {
				engine.next(tracker);
			}
		}
		engine.next(tracker);
	}

	@Test
	public void longNumbersAreCheckedAndScoreAtMostTheHighestInt() {
		CalcuDropEngine engine = new CalcuDropEngine(CalcuDropEngine.GAME_MODE_ADDITION);
		submit(engine, "3000000000+0=3000000000");
		// 3,000,000,000 is past the int range, and the score stops at Integer.MAX_VALUE; a later 3
		// does not wrap it.
		assertEquals(Integer.MAX_VALUE, engine.getScore());
		submit(engine, "1+2=3");
		assertEquals(Integer.MAX_VALUE, engine.getScore());

		engine.resetScore();
		// 10^19 exceeds even a long, yet the wrong sum is still caught and scores nothing, while
		// the right one scores the capped maximum.
		submit(engine, "10000000000000000000+1=10000000000000000000");
		assertEquals(0, engine.getScore());
		submit(engine, "10000000000000000000+1=10000000000000000001");
		assertEquals(Integer.MAX_VALUE, engine.getScore());
	}

	@Test
	public void aTileMustBeFilledAndTouchTheLastOneUnlessAnOperatorCameLast() {
		CalcuDropEngine engine = new CalcuDropEngine();
		engine.createBoard(6);
		engine.getBoard()[5][5] = CalcuDropEngine.EMPTY_TILE;
		assertFalse(engine.isValidSelection(5, 5));
		assertTrue(engine.isValidSelection(2, 2));
		engine.addSelected(2, 2);
		assertTrue(engine.isValidSelection(3, 3));
		// After (2,2), a diagonal or side neighbour is allowed; tiles two columns or rows off are
		// not.
		assertTrue(engine.isValidSelection(1, 2));
		assertFalse(engine.isValidSelection(4, 2));
		assertFalse(engine.isValidSelection(2, 0));
		engine.next(tracker);
		// Once an operator came last, any filled tile is allowed, here the far corner.
		assertTrue(engine.isValidSelection(0, 5));
	}

	@Test
	public void onlyTheLastTileIsTakenBack() {
		CalcuDropEngine engine = new CalcuDropEngine();
		engine.addSelected(0, 0);
		engine.addSelected(0, 1);
		// (0,0) is not the last tile, so it stays.
		engine.removeSelected(0, 0);
		assertEquals(2, engine.getSelected().size());
		engine.removeSelected(0, 1);
		assertEquals(1, engine.getSelected().size());
	}

	@Test
	public void nextActsOnlyAfterANumber() {
		CalcuDropEngine engine = new CalcuDropEngine();
		engine.createBoard(6);
		engine.next(tracker);
		assertEquals(0, engine.getSelected().size());
		engine.addSelected(0, 0);
		engine.next(tracker);
		// The second next follows an operator, so it is ignored.
		engine.next(tracker);
		assertEquals(2, engine.getSelected().size());
		assertEquals(CalcuDropEngine.EQUATION_STATE_SECOND_NUMBER, engine.getEquationState());
	}

	@Test
	public void theClockMovesOnlyWhileRunning() {
		CalcuDropEngine engine = new CalcuDropEngine(CalcuDropEngine.GAME_MODE_ADDITION, CalcuDropEngine.GAME_TYPE_CLEAR);
		// A clear game starts at 45,000 ms; the clock ignores decreases before running and after
		// game over.
		engine.decreaseTime(1000);
		assertEquals(45000, engine.getTime());
		engine.setGameState(CalcuDropEngine.GAME_STATE_RUNNING);
		engine.decreaseTime(1000);
		assertEquals(44000, engine.getTime());
		engine.setGameState(CalcuDropEngine.GAME_STATE_GAME_OVER);
		engine.decreaseTime(1000);
		assertEquals(44000, engine.getTime());
	}
}
