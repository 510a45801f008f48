/*
 * Shows the saved top three results for each of four game modes (timed and clear, each with
 * addition and subtraction) on the high score screen. onCreate loads the layout and font, reads
 * twelve strings from one preferences file, wraps each in a Score, and passes each mode's three
 * Scores to its own setter. Each setter finds the name, date and score views for rows one to three
 * and sets their font and text. All setters read the shared font field, so it must be assigned
 * before any of them runs.
 */
package com.zenmenia.calcudrop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmenia.calcudrop.gameengine.Score;
import com.zenmenia.calcudrop.lite.R;

public class HighScoreActivity extends Activity {
	/**
	 * Loaded once in onCreate and reused by the header and row setters; it stays null until then,
	 * and the setters would then pass null to setTypeface.
	 */
	private Typeface font;
	/**
	 * Preferences holding the saved score strings; this screen only reads them and never writes.
	 */
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById call, or the lookups return null and the following
		// setTypeface calls throw a NullPointerException.
		setContentView(R.layout.highscore);
		
		// The file name must match the one used wherever the scores are written, or every lookup
		// misses and only the defaults appear.
		sp = getSharedPreferences(MainActivity.HIGHSCORE_PREFS, MODE_PRIVATE);
		
		// Assigned before setTypefaceHeaders and the four row setters, since all of them read this
		// field rather than taking the font as a parameter.
		font = Typeface.createFromAsset(getAssets(), "frahv.ttf");
		setTypefaceHeaders();
		
		// Default entries in "name:date:score" form
		String defaultHighScore1 = new String("Player:201101010101:200");
		// The defaults fall 200, 100, 50, so a store with no saved scores still shows the ranks in
		// descending order.
		String defaultHighScore2 = new String("Player:201101010101:100");
		String defaultHighScore3 = new String("Player:201101010101:50");
		

		// getString falls back to the default only when a key is absent, so an empty store yields
		// the three defaults. Key suffixes 1 to 3 map to array slots 0 to 2 and then to display
		// rows 1 to 3. A stored value in another format goes into the Score constructor with no
		// check here.
		Score[] timeAdditionScores = {new Score(sp.getString("TIMEDADDITION1", defaultHighScore1)),
                                      new Score(sp.getString("TIMEDADDITION2",defaultHighScore2)), 
                                      new Score(sp.getString("TIMEDADDITION3",defaultHighScore3)) };
		// Each mode is read and shown before the next begins, so a failure while building one
		// mode's Scores leaves the later tables unfilled.
		setTimeAdditionFields(timeAdditionScores);
		
		// Same lookup pattern with the timed subtraction keys; each key differs from its
		// neighbours only by the trailing rank digit.
		Score[] timeSubtractionScores = {new Score(sp.getString("TIMEDSUBTRACTION1", defaultHighScore1)),
                                      new Score(sp.getString("TIMEDSUBTRACTION2",defaultHighScore2)), 
                                      new Score(sp.getString("TIMEDSUBTRACTION3",defaultHighScore3)) };
		setTimeSubtractionFields(timeSubtractionScores);
		
		Score[] clearAdditionScores = {new Score(sp.getString("CLEARADDITION1", defaultHighScore1)),
                                      new Score(sp.getString("CLEARADDITION2",defaultHighScore2)), 
                                      new Score(sp.getString("CLEARADDITION3",defaultHighScore3)) };
		setClearAdditionFields(clearAdditionScores);
		
		Score[] clearSubtractionScores = {new Score(sp.getString("CLEARSUBTRACTION1", defaultHighScore1)),
                                      new Score(sp.getString("CLEARSUBTRACTION2",defaultHighScore2)), 
                                      new Score(sp.getString("CLEARSUBTRACTION3",defaultHighScore3)) };
		setClearSubtractionFields(clearSubtractionScores);
	}
	/**
	 * Fills the clear subtraction table: row n gets the font and the name, date and score text of
	 * array slot n-1. The array must hold at least three Scores or indexing throws
	 * ArrayIndexOutOfBoundsException; any extra entries are ignored.
	 */
	private void setClearSubtractionFields(Score[] clearSubtractionScores) {
		TextView hs_clearsubtraction_1_name = (TextView) findViewById(R.id.hs_clearsubtraction_1_name);
		hs_clearsubtraction_1_name.setTypeface(font);
		hs_clearsubtraction_1_name.setText(clearSubtractionScores[0].getName());
		TextView hs_clearsubtraction_1_date = (TextView) findViewById(R.id.hs_clearsubtraction_1_date);
		hs_clearsubtraction_1_date.setTypeface(font);
		hs_clearsubtraction_1_date.setText(clearSubtractionScores[0].getDateString());
		TextView hs_clearsubtraction_1_score = (TextView) findViewById(R.id.hs_clearsubtraction_1_score);
		hs_clearsubtraction_1_score.setTypeface(font);
		hs_clearsubtraction_1_score.setText(clearSubtractionScores[0].getScoreString());
		
		// Row 2 shows slot 1, the second stored rank.
		TextView hs_clearsubtraction_2_name = (TextView) findViewById(R.id.hs_clearsubtraction_2_name);
		hs_clearsubtraction_2_name.setTypeface(font);
		hs_clearsubtraction_2_name.setText(clearSubtractionScores[1].getName());
		TextView hs_clearsubtraction_2_date = (TextView) findViewById(R.id.hs_clearsubtraction_2_date);
		hs_clearsubtraction_2_date.setTypeface(font);
		hs_clearsubtraction_2_date.setText(clearSubtractionScores[1].getDateString());
		TextView hs_clearsubtraction_2_score = (TextView) findViewById(R.id.hs_clearsubtraction_2_score);
		hs_clearsubtraction_2_score.setTypeface(font);
		hs_clearsubtraction_2_score.setText(clearSubtractionScores[1].getScoreString());
		
		// Row 3 shows slot 2, the lowest of the three ranks kept for this mode.
		TextView hs_clearsubtraction_3_name = (TextView) findViewById(R.id.hs_clearsubtraction_3_name);
		hs_clearsubtraction_3_name.setTypeface(font);
		hs_clearsubtraction_3_name.setText(clearSubtractionScores[2].getName());
		TextView hs_clearsubtraction_3_date = (TextView) findViewById(R.id.hs_clearsubtraction_3_date);
		hs_clearsubtraction_3_date.setTypeface(font);
		hs_clearsubtraction_3_date.setText(clearSubtractionScores[2].getDateString());
		TextView hs_clearsubtraction_3_score = (TextView) findViewById(R.id.hs_clearsubtraction_3_score);
		hs_clearsubtraction_3_score.setTypeface(font);
		hs_clearsubtraction_3_score.setText(clearSubtractionScores[2].getScoreString());
	}
	/**
	 * Same three-row fill as setClearSubtractionFields, but for the clear addition views; it
	 * likewise needs at least three Scores.
	 */
	private void setClearAdditionFields(Score[] clearAdditionScores) {
		TextView hs_clearaddition_1_name = (TextView) findViewById(R.id.hs_clearaddition_1_name);
		hs_clearaddition_1_name.setTypeface(font);
		hs_clearaddition_1_name.setText(clearAdditionScores[0].getName());
		TextView hs_clearaddition_1_date = (TextView) findViewById(R.id.hs_clearaddition_1_date);
		hs_clearaddition_1_date.setTypeface(font);
		hs_clearaddition_1_date.setText(clearAdditionScores[0].getDateString());
		TextView hs_clearaddition_1_score = (TextView) findViewById(R.id.hs_clearaddition_1_score);
		hs_clearaddition_1_score.setTypeface(font);
		hs_clearaddition_1_score.setText(clearAdditionScores[0].getScoreString());
		
		TextView hs_clearaddition_2_name = (TextView) findViewById(R.id.hs_clearaddition_2_name);
		hs_clearaddition_2_name.setTypeface(font);
		hs_clearaddition_2_name.setText(clearAdditionScores[1].getName());
		TextView hs_clearaddition_2_date = (TextView) findViewById(R.id.hs_clearaddition_2_date);
		hs_clearaddition_2_date.setTypeface(font);
		hs_clearaddition_2_date.setText(clearAdditionScores[1].getDateString());
		TextView hs_clearaddition_2_score = (TextView) findViewById(R.id.hs_clearaddition_2_score);
		hs_clearaddition_2_score.setTypeface(font);
		hs_clearaddition_2_score.setText(clearAdditionScores[1].getScoreString());
		
		TextView hs_clearaddition_3_name = (TextView) findViewById(R.id.hs_clearaddition_3_name);
		hs_clearaddition_3_name.setTypeface(font);
		hs_clearaddition_3_name.setText(clearAdditionScores[2].getName());
		TextView hs_clearaddition_3_date = (TextView) findViewById(R.id.hs_clearaddition_3_date);
		hs_clearaddition_3_date.setTypeface(font);
		hs_clearaddition_3_date.setText(clearAdditionScores[2].getDateString());
		TextView hs_clearaddition_3_score = (TextView) findViewById(R.id.hs_clearaddition_3_score);
		hs_clearaddition_3_score.setTypeface(font);
		hs_clearaddition_3_score.setText(clearAdditionScores[2].getScoreString());
	}
	/**
	 * Fills the timed subtraction rows from slots 0 to 2; the date and score columns show the
	 * strings Score formats, not the raw stored text.
	 */
	private void setTimeSubtractionFields(Score[] timedSubtractionScores) {
		TextView hs_timedsubtraction_1_name = (TextView) findViewById(R.id.hs_timedsubtraction_1_name);
		hs_timedsubtraction_1_name.setTypeface(font);
		hs_timedsubtraction_1_name.setText(timedSubtractionScores[0].getName());
		TextView hs_timedsubtraction_1_date = (TextView) findViewById(R.id.hs_timedsubtraction_1_date);
		hs_timedsubtraction_1_date.setTypeface(font);
		hs_timedsubtraction_1_date.setText(timedSubtractionScores[0].getDateString());
		TextView hs_timedsubtraction_1_score = (TextView) findViewById(R.id.hs_timedsubtraction_1_score);
		hs_timedsubtraction_1_score.setTypeface(font);
		hs_timedsubtraction_1_score.setText(timedSubtractionScores[0].getScoreString());
		
		TextView hs_timedsubtraction_2_name = (TextView) findViewById(R.id.hs_timedsubtraction_2_name);
		hs_timedsubtraction_2_name.setTypeface(font);
		hs_timedsubtraction_2_name.setText(timedSubtractionScores[1].getName());
		TextView hs_timedsubtraction_2_date = (TextView) findViewById(R.id.hs_timedsubtraction_2_date);
		hs_timedsubtraction_2_date.setTypeface(font);
		hs_timedsubtraction_2_date.setText(timedSubtractionScores[1].getDateString());
		TextView hs_timedsubtraction_2_score = (TextView) findViewById(R.id.hs_timedsubtraction_2_score);
		hs_timedsubtraction_2_score.setTypeface(font);
		hs_timedsubtraction_2_score.setText(timedSubtractionScores[1].getScoreString());
		
		TextView hs_timedsubtraction_3_name = (TextView) findViewById(R.id.hs_timedsubtraction_3_name);
		hs_timedsubtraction_3_name.setTypeface(font);
		hs_timedsubtraction_3_name.setText(timedSubtractionScores[2].getName());
		TextView hs_timedsubtraction_3_date = (TextView) findViewById(R.id.hs_timedsubtraction_3_date);
		hs_timedsubtraction_3_date.setTypeface(font);
		hs_timedsubtraction_3_date.setText(timedSubtractionScores[2].getDateString());
		TextView hs_timedsubtraction_3_score = (TextView) findViewById(R.id.hs_timedsubtraction_3_score);
		hs_timedsubtraction_3_score.setTypeface(font);
		hs_timedsubtraction_3_score.setText(timedSubtractionScores[2].getScoreString());
		
	}
	/**
	 * Fills the timed addition rows in the same order, with the same minimum of three Scores.
	 */
	private void setTimeAdditionFields(Score[] timeAdditionScores) {
		TextView hs_timedaddition_1_name = (TextView) findViewById(R.id.hs_timedaddition_1_name);
		hs_timedaddition_1_name.setTypeface(font);
		hs_timedaddition_1_name.setText(timeAdditionScores[0].getName());
		TextView hs_timedaddition_1_date = (TextView) findViewById(R.id.hs_timedaddition_1_date);
		hs_timedaddition_1_date.setTypeface(font);
		hs_timedaddition_1_date.setText(timeAdditionScores[0].getDateString());
		TextView hs_timedaddition_1_score = (TextView) findViewById(R.id.hs_timedaddition_1_score);
		hs_timedaddition_1_score.setTypeface(font);
		hs_timedaddition_1_score.setText(timeAdditionScores[0].getScoreString());
		
		TextView hs_timedaddition_2_name = (TextView) findViewById(R.id.hs_timedaddition_2_name);
		hs_timedaddition_2_name.setTypeface(font);
		hs_timedaddition_2_name.setText(timeAdditionScores[1].getName());
		TextView hs_timedaddition_2_date = (TextView) findViewById(R.id.hs_timedaddition_2_date);
		hs_timedaddition_2_date.setTypeface(font);
		hs_timedaddition_2_date.setText(timeAdditionScores[1].getDateString());
		TextView hs_timedaddition_2_score = (TextView) findViewById(R.id.hs_timedaddition_2_score);
		hs_timedaddition_2_score.setTypeface(font);
		hs_timedaddition_2_score.setText(timeAdditionScores[1].getScoreString());
		
		TextView hs_timedaddition_3_name = (TextView) findViewById(R.id.hs_timedaddition_3_name);
		hs_timedaddition_3_name.setTypeface(font);
		hs_timedaddition_3_name.setText(timeAdditionScores[2].getName());
		TextView hs_timedaddition_3_date = (TextView) findViewById(R.id.hs_timedaddition_3_date);
		hs_timedaddition_3_date.setTypeface(font);
		hs_timedaddition_3_date.setText(timeAdditionScores[2].getDateString());
		TextView hs_timedaddition_3_score = (TextView) findViewById(R.id.hs_timedaddition_3_score);
		hs_timedaddition_3_score.setTypeface(font);
		hs_timedaddition_3_score.setText(timeAdditionScores[2].getScoreString());
	}
	/**
	 * Sets the font on the four mode headings only; their text comes from the layout. It runs once
	 * font is assigned and before the score rows are filled.
	 */
	private void setTypefaceHeaders() {
		TextView hs_timedaddition = (TextView) findViewById(R.id.hs_timedaddition);
		hs_timedaddition.setTypeface(font);
		TextView hs_timedsubtraction = (TextView) findViewById(R.id.hs_timedsubraction);
		hs_timedsubtraction.setTypeface(font);
		TextView hs_clearaddition = (TextView) findViewById(R.id.hs_clearaddition);
		hs_clearaddition.setTypeface(font);
		TextView hs_clearsubtraction = (TextView) findViewById(R.id.hs_clearsubtraction);
		hs_clearsubtraction.setTypeface(font);
	}

}
