/*
 * Runs the main menu: buttons open a game-type dialog, the high-score screen or the instructions,
 * and each screen opening is reported to the analytics tracker started in onCreate and stopped in
 * onDestroy. Choosing an operation in a dialog launches GameActivity for a result, with the mode
 * and type as extras. When the game returns, its score, type and mode are kept in fields and
 * compared with the third stored score for that pair. If the new score is higher, a name dialog is
 * shown, and its OK button merges the score into the three ranks stored in shared preferences.
 */
package com.zenmenia.calcudrop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.TextKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.zenmenia.calcudrop.gameengine.CalcuDropEngine;
import com.zenmenia.calcudrop.gameengine.Score;
import com.zenmenia.calcudrop.lite.R;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Vector;

public class MainActivity extends Activity {
	/**
	 * Every handler below uses this tracker, so it is valid only between start in onCreate and
	 * stop in onDestroy.
	 */
	GoogleAnalyticsTracker tracker;
	Typeface font;
	
	/**
	 * Preference file for the saved ranks; each key is a type-and-mode prefix followed by a rank
	 * from 1 to 3.
	 */
	public static final String HIGHSCORE_PREFS = "highscoreprefs";

	private static final int MENU_ABOUT = Menu.FIRST;
	
	//Activities
	private static final int ACTIVITY_GAME = 0;

	//Game Mode Dialogs
	private static final int DIALOG_NEW_TIMED = 0;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog switches on them, so each must be distinct.
	 */
	private static final int DIALOG_NEW_CLEAR = 1;
	private static final int DIALOG_HIGHSCORE = 2;
	
	//Values returned from Game activity
	private int returnedFinalScore;
	/**
	 * Set in onActivityResult and read later, when the high-score dialog's OK button is pressed,
	 * because that dialog is built once and cannot take these values when it is created.
	 */
	private int returnedGameType;
	private int returnedGameMode;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//Create and Start Analytics service
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", 20, this);

		//Use Game Font
		font = Typeface.createFromAsset(getAssets(), "frahv.ttf");

		//Setup Timed Game Dialog
		Button timedgame = (Button)this.findViewById(R.id.starttimedgame);
		// Every menu button uses the asset font loaded above, so the font must be created before
		// the buttons are set up.
		timedgame.setTypeface(font);
		timedgame.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_NEW_TIMED);
			}
		});

		//Setup Clear Game Dialog
		Button cleargame = (Button)this.findViewById(R.id.startcleargame);
		cleargame.setTypeface(font);
		cleargame.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_NEW_CLEAR);
			}
		});
		
		//Setup High Score Screen Activity
		Button highscore = (Button)this.findViewById(R.id.highscoresdisplay);
		highscore.setTypeface(font);
		highscore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startHighScore();
			}
		});
		
		//Setup Intstructions Screen Activity
		Button instructions = (Button)this.findViewById(R.id.instructionsdisplay);
		instructions.setTypeface(font);
		instructions.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startInstructions();
			}
		});
	}

	protected void startInstructions() {
		tracker.trackPageView("/instructions");
		Intent instruction = new Intent(this,InstructionActivity.class);
		startActivity(instruction);
	}

	protected void startHighScore() {
		tracker.trackPageView("/highscore");
		Intent highscore = new Intent(this,HighScoreActivity.class);
		startActivity(highscore);	
	}

	/**
	 * Starts a game with no mode or type extras and without asking for a result, so no high score
	 * can follow from it.
	 */
	protected void startGame() {
		Intent game = new Intent(this,GameActivity.class);
		startActivity(game);
	}

	/**
	 * Launches for a result so that onActivityResult receives the final score; ACTIVITY_GAME is
	 * the request code matched there.
	 */
	protected void startGame(int gameMode, int gameType) {
		trackGameStart(gameMode, gameType);
		
		Intent game = new Intent(this,GameActivity.class);
		game.putExtra("GAMEMODE", gameMode);
		game.putExtra("GAMETYPE", gameType);
		startActivityForResult(game,ACTIVITY_GAME);
	}

	/**
	 * Reports the chosen pair as a page view; a type or mode outside the known constants sends
	 * nothing.
	 */
	private void trackGameStart(int gameMode, int gameType){
		//Track which game mode is selected
		if (gameType == CalcuDropEngine.GAME_TYPE_CLEAR){
			if(gameMode == CalcuDropEngine.GAME_MODE_ADDITION){
				tracker.trackPageView("/clearAddition");
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_SUBTRACTION){
				tracker.trackPageView("/clearSubtraction");
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_MULTIPLICATION){
				tracker.trackPageView("/clearMultiplication");
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_DIVISION){
				tracker.trackPageView("/clearDivision");
			}
		}
		else if (gameType == CalcuDropEngine.GAME_TYPE_TIMED){
			if(gameMode == CalcuDropEngine.GAME_MODE_ADDITION){
				tracker.trackPageView("/timedAddition");
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_SUBTRACTION){
				tracker.trackPageView("/timedSubtraction");
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_MULTIPLICATION){
				tracker.trackPageView("/timedMultiplication");
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_DIVISION){
				tracker.trackPageView("/timedDivision");
			}
		}
		
	}
	
	/**
	 * Managed dialogs are built once per id and then reused by showDialog, so anything that
	 * changes between shows must be read inside the click handlers.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DIALOG_NEW_TIMED:
			AlertDialog.Builder timedBuilder = new AlertDialog.Builder(this);
			timedBuilder.setTitle(R.string.selectfunction);
			timedBuilder.setIcon(R.drawable.icon);
			// The item index becomes the game mode directly, so the order of the functions array
			// must match the GAME_MODE constants: index 0 is addition and index 1 is subtraction.
			timedBuilder.setItems(R.array.fuctions, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch(which) {
					case CalcuDropEngine.GAME_MODE_ADDITION:
					case CalcuDropEngine.GAME_MODE_SUBTRACTION:
						startGame(which,CalcuDropEngine.GAME_TYPE_TIMED);
						break;
					// Choosing multiplication or division closes the list without starting a game.
					case CalcuDropEngine.GAME_MODE_MULTIPLICATION:
					case CalcuDropEngine.GAME_MODE_DIVISION:
						break;
					}
				}
			});
			dialog = timedBuilder.create();
			break;
		case DIALOG_NEW_CLEAR:
			AlertDialog.Builder clearBuilder = new AlertDialog.Builder(this);
			clearBuilder.setTitle(R.string.selectfunction);
			clearBuilder.setIcon(R.drawable.icon);

			// Uses the same index-to-mode mapping as the timed dialog, but launches the clear
			// type.
			clearBuilder.setItems(R.array.fuctions, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch(which) {
					case CalcuDropEngine.GAME_MODE_ADDITION:
					case CalcuDropEngine.GAME_MODE_SUBTRACTION:
						startGame(which,CalcuDropEngine.GAME_TYPE_CLEAR);
						break;
					case CalcuDropEngine.GAME_MODE_MULTIPLICATION:
					case CalcuDropEngine.GAME_MODE_DIVISION:
						break;
					}
				}
			});
			dialog = clearBuilder.create();
			break;
		case DIALOG_HIGHSCORE:

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.newhighscore);
			alert.setIcon(R.drawable.icon);
			alert.setMessage("High Score!\nPlease enter your name:");

			// Set an EditText view to get user input 
			final EditText input = new EditText(this);
			// Capitalizes each word of the name, with auto-text turned off.
			input.setKeyListener(TextKeyListener.getInstance(false, TextKeyListener.Capitalize.WORDS));
			InputFilter[] filterArray = new InputFilter[1];
			// Cuts names to 15 characters as they are typed.
			filterArray[0] = new InputFilter.LengthFilter(15);

			input.setFilters(filterArray);
			alert.setView(input);

			alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Editable value = input.getText();
					// The timestamp is the moment OK is pressed, not the moment the game ended.
					Score newHighScore = new Score(value.toString(),GregorianCalendar.getInstance(),returnedFinalScore);
					updateHighScore(returnedGameType, returnedGameMode, newHighScore);
				}
			});

			alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			dialog = alert.create();
			break;
		default:
			// Unknown ids produce no dialog.
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Merges one new score into the three stored ranks for the given type and mode. The stored
	 * ranks, or default entries where none are saved, are loaded together with the new score into
	 * four entries and sorted. The entries at indexes 3, 2 and 1 are written back as ranks 1, 2
	 * and 3, so index 0 is dropped. For example, stored 200, 100 and 50 with a new 120 sort to 50,
	 * 100, 120, 200 and are saved as 200, 120, 100, assuming the sort leaves the highest score
	 * last.
	 */
	protected void updateHighScore(int gameType, int gameMode, Score newHighScore) {
		//Get Shared Preferences
		SharedPreferences sp = getSharedPreferences(HIGHSCORE_PREFS, MODE_PRIVATE);

		//Create prefPrefix according to gametype
		String prefPrefix = new String();
		if(gameType == CalcuDropEngine.GAME_TYPE_TIMED){
			if(gameMode == CalcuDropEngine.GAME_MODE_ADDITION){
				prefPrefix = "TIMEDADDITION";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_SUBTRACTION){
				prefPrefix = "TIMEDSUBTRACTION";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_MULTIPLICATION){
				prefPrefix = "TIMEDMULTIPLICATION";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_DIVISION){
				prefPrefix = "TIMEDDIVISION";
			}
		}
		else if(gameType == CalcuDropEngine.GAME_TYPE_CLEAR){
			if(gameMode == CalcuDropEngine.GAME_MODE_ADDITION){
				prefPrefix = "CLEARADDITION";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_SUBTRACTION){
				prefPrefix = "CLEARSUBTRACTION";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_MULTIPLICATION){
				prefPrefix = "CLEARMULTIPLICATION";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_DIVISION){
				prefPrefix = "CLEARDIVISION";
			}
		}

		//Create a list of Scores to sort
		Vector<Score> highScores = new Vector<Score>();
		// A missing key falls back to a fixed default entry, so the first save still has three
		// ranks to compare against.
		highScores.add(new Score(sp.getString(prefPrefix+"1", "Ace:201101010101:200")));
		highScores.add(new Score(sp.getString(prefPrefix+"2", "Ace:201101010101:100")));
		highScores.add(new Score(sp.getString(prefPrefix+"3", "Ace:201101010101:50")));
		highScores.add(newHighScore);

		//Sort the Vector of Scores in numeric order
		Collections.sort(highScores);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(prefPrefix+"1",highScores.elementAt(3).getPreferenceString());
		editor.putString(prefPrefix+"2",highScores.elementAt(2).getPreferenceString());
		editor.putString(prefPrefix+"3",highScores.elementAt(1).getPreferenceString());
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Data is null when the game activity sets no result intent, and in that case no score is
		// checked.
		if(data != null){
			Bundle extras = data.getExtras();

			switch(requestCode) {
			case ACTIVITY_GAME:
				returnedFinalScore = extras.getInt("FINALSCORE");
				returnedGameType = extras.getInt("GAMETYPE");
				returnedGameMode = extras.getInt("GAMEMODE");

				// Only a score that beats the stored third rank opens the name dialog;
				// updateHighScore then runs from that dialog's OK button.
				if(isValidHighScore(returnedFinalScore,returnedGameType,returnedGameMode)){
					showDialog(DIALOG_HIGHSCORE);
				}
				break;
			}
		}
	}

	/**
	 * Looks up the stored third rank for the pair, or its default entry when none is saved, and
	 * requires a strictly greater score, so a tie does not qualify.
	 */
	private boolean isValidHighScore(int finalScore, int gameType, int gameMode){
		String thirdSavedScore = new String();

		//Get Shared Preferences
		SharedPreferences sp = getSharedPreferences(HIGHSCORE_PREFS, MODE_PRIVATE);

		if(gameType == CalcuDropEngine.GAME_TYPE_TIMED){
			if(gameMode == CalcuDropEngine.GAME_MODE_ADDITION){
				thirdSavedScore = "TIMEDADDITION3";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_SUBTRACTION){
				thirdSavedScore = "TIMEDSUBTRACTION3";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_MULTIPLICATION){
				thirdSavedScore = "TIMEDMULTIPLICATION3";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_DIVISION){
				thirdSavedScore = "TIMEDDIVISION3";
			}
		}
		else if(gameType == CalcuDropEngine.GAME_TYPE_CLEAR){
			if(gameMode == CalcuDropEngine.GAME_MODE_ADDITION){
				thirdSavedScore = "CLEARADDITION3";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_SUBTRACTION){
				thirdSavedScore = "CLEARSUBTRACTION3";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_MULTIPLICATION){
				thirdSavedScore = "CLEARMULTIPLICATION3";
			}
			else if(gameMode == CalcuDropEngine.GAME_MODE_DIVISION){
				thirdSavedScore = "CLEARDIVISION3";
			}
		}
		Score third = new Score(sp.getString(thirdSavedScore,"Ace:201101010101:50"));
		return finalScore > third.getScore();
	}

	/* Creates the menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps the superclass result and adds About after any items the superclass created.
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_ABOUT, 0, "About").setIcon(R.drawable.ic_menu_info_details);        
		return result;
	}

	/* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// About is consumed here by returning true; every other id keeps the superclass answer.
		boolean result = super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case MENU_ABOUT:
			tracker.trackEvent("Menu","About",null,0);
			showAbout();
			result = true;
			break;
		}

		return result;
	}

	private void showAbout() {
		Intent about = new Intent(this,AboutActivity.class);
		startActivity(about);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the tracker is stopped, so no handler may report to it.
		tracker.stop();
	}

}
