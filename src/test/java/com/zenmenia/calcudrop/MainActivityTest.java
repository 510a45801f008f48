/*
 * Checks MainActivity's menu under Robolectric: the buttons' font, the game-mode dialog and the
 * intents it starts, the high-score, instruction and about screens reached by following the menu's
 * intents, and the high-score dialog shown when a game's result is handed back. JUnit builds a new
 * instance for each test, so each gets its own menu, and Robolectric starts each test with empty
 * preferences, which is why the defaults appear.
 */
package com.zenmenia.calcudrop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmenia.calcudrop.gameengine.Score;
import com.zenmenia.calcudrop.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Starts the activity that the menu asked for, from the intent the menu sent. */
	private <T extends Activity> T follow(Class<T> type) {
		Intent started = shadowOf(main).getNextStartedActivity();
		// Each started intent is consumed once; the activity is built from that same intent so its
		// extras arrive.
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private static String text(Activity activity, String id) {
		// Ids such as hs_timedaddition_2_name are built as strings, so they are looked up by name;
		// an unknown name yields 0, findViewById finds nothing and getText then throws.
		int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
		return ((TextView) activity.findViewById(res)).getText().toString();
	}

	@Test
	public void menuShowsItsFourButtonsInTheGameFont() {
		assertNotNull(main.font);
		for (int id : new int[] {R.id.starttimedgame, R.id.startcleargame, R.id.highscoresdisplay, R.id.instructionsdisplay}) {
			assertSame(main.font, ((TextView) main.findViewById(id)).getTypeface());
		}
	}

	@Test
	public void gameButtonsListFourFunctionsAndStartOnlyAdditionAndSubtraction() {
		// Each pair is a button and the GAMETYPE it sends: 0 for timed, 1 for clear.
		int[][] buttons = {{R.id.starttimedgame, 0}, {R.id.startcleargame, 1}};
		for (int[] button : buttons) {
			for (int item = 0; item < 4; item++) {
				main.findViewById(button[0]).performClick();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertArrayEquals(new CharSequence[] {"Addition", "Subtraction", "Multiplication", "Division"},
						shadowOf(dialog).getItems());
				shadowOf(dialog).clickOnItem(item);
				// Every item click is paired with one read here, so each pass sees only its own
				// intent.
				IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
				if (item >= 2) {
					// Multiplication and division are listed but start no game.
					assertNull(started);
					continue;
				}
				assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
				// The item's index becomes GAMEMODE: 0 addition, 1 subtraction.
				assertEquals(item, started.intent.getIntExtra("GAMEMODE", -1));
				assertEquals(button[1], started.intent.getIntExtra("GAMETYPE", -1));
			}
		}
	}

	@Test
	public void highScoresShowDefaultsOnFreshInstall() {
		main.findViewById(R.id.highscoresdisplay).performClick();
		HighScoreActivity scores = follow(HighScoreActivity.class);
		// Each of the four tables starts with three default rows scoring 200, 100 and 50.
		String[] scoresByRow = {"200", "100", "50"};
		for (String table : new String[] {"timedaddition", "timedsubtraction", "clearaddition", "clearsubtraction"}) {
			for (int row = 1; row <= 3; row++) {
				String prefix = "hs_" + table + "_" + row;
				assertEquals("Player", text(scores, prefix + "_name"));
				assertEquals("2011-01-01 01:01 AM", text(scores, prefix + "_date"));
				assertEquals(scoresByRow[row - 1], text(scores, prefix + "_score"));
			}
		}
	}

	@Test
	public void instructionsShowTheirTenTexts() {
		main.findViewById(R.id.instructionsdisplay).performClick();
		InstructionActivity instructions = follow(InstructionActivity.class);
		String[] names = {"description1", "description2", "scoringexampledesc", "equationdesc", "equationvalidity",
				"extrainfo", "timed", "timed_desc", "clear", "clear_desc"};
		for (String name : names) {
			int string = instructions.getResources().getIdentifier("ins_" + name, "string", instructions.getPackageName());
			// Each ins_ view shows the string resource of the same name.
			assertEquals(instructions.getString(string), text(instructions, "ins_" + name));
		}
	}

	@Test
	public void aboutMenuItemShowsVersionAndLinks() {
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals("About", menu.findItem(Menu.FIRST).getTitle());
		// Menu.FIRST is the About item's id; true means the menu handled it.
		assertTrue(main.onOptionsItemSelected(menu.findItem(Menu.FIRST)));
		AboutActivity about = follow(AboutActivity.class);
		assertEquals("Version 1.0", text(about, "version"));
		assertEquals("mailto:support@example.com", ((TextView) about.findViewById(R.id.email)).getUrls()[0].getURL());
		assertEquals("https://www.example.com", ((TextView) about.findViewById(R.id.site)).getUrls()[0].getURL());
	}

	/** Starts a timed addition game from the menu and hands its result back. */
	private void finishGame(Intent result) {
		main.findViewById(R.id.starttimedgame).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A null result is a game that returned none: RESULT_CANCELED with no data.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
	}

	private static Intent result(int score) {
		// Mode 0 and type 0 are timed addition, under the keys GameActivity returns.
		return new Intent().putExtra("FINALSCORE", score).putExtra("GAMEMODE", 0).putExtra("GAMETYPE", 0);
	}

	@Test
	public void newHighScoreIsAskedForStoredRankedAndShown() {
		// 120 falls between 200 and 100, so it ranks second and the name dialog opens.
		finishGame(result(120));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText("Alexander:The Great");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences sp = main.getSharedPreferences(MainActivity.HIGHSCORE_PREFS, 0);
		assertEquals(200, new Score(sp.getString("TIMEDADDITION1", null)).getScore());
		Score stored = new Score(sp.getString("TIMEDADDITION2", null));
		// The entered name is cut to its first 15 characters, and a colon in it still reads back.
		assertEquals("Alexander:The G", stored.getName());
		assertEquals(120, stored.getScore());
		// The old second score moves to third and 50 drops off.
		assertEquals(100, new Score(sp.getString("TIMEDADDITION3", null)).getScore());

		main.findViewById(R.id.highscoresdisplay).performClick();
		HighScoreActivity scores = follow(HighScoreActivity.class);
		assertEquals("Alexander:The G", text(scores, "hs_timedaddition_2_name"));
		// The date shown is the stored score's formatted date, not a default.
		assertEquals(stored.getDateString(), text(scores, "hs_timedaddition_2_date"));
		assertEquals("120", text(scores, "hs_timedaddition_2_score"));
		// Other tables keep their defaults.
		assertEquals("Player", text(scores, "hs_clearaddition_2_name"));
	}

	@Test
	public void noHighScoreIsStoredOnCancelAtThirdPlaceOrWithoutResult() {
		SharedPreferences sp = main.getSharedPreferences(MainActivity.HIGHSCORE_PREFS, 0);
		// 51 beats the third-place 50, so the dialog opens.
		finishGame(result(51));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling writes nothing, not even the defaults.
		assertTrue(sp.getAll().isEmpty());

		// 50 only ties third place, so no dialog opens; neither does a game with no result.
		finishGame(result(50));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		finishGame(null);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
