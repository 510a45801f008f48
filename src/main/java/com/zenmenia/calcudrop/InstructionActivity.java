/*
 * Shows the instructions screen and applies the bundled frahv.ttf font to each of its ten text
 * views; the wording itself comes from the layout.
 */
package com.zenmenia.calcudrop;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmenia.calcudrop.lite.R;

public class InstructionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		// The font is loaded here rather than shared with other screens, and setContentView above
		// must run first so that the ten lookups find their views.
		Typeface font = Typeface.createFromAsset(getAssets(), "frahv.ttf");
		TextView ins_description1 = (TextView) findViewById(R.id.ins_description1);
		ins_description1.setTypeface(font);
		TextView ins_description2 = (TextView) findViewById(R.id.ins_description2);
		ins_description2.setTypeface(font);
		TextView ins_scoringexampledesc = (TextView) findViewById(R.id.ins_scoringexampledesc);
		ins_scoringexampledesc.setTypeface(font);
		TextView ins_equationdesc = (TextView) findViewById(R.id.ins_equationdesc);
		ins_equationdesc.setTypeface(font);
		TextView ins_equationvalidity = (TextView) findViewById(R.id.ins_equationvalidity);
		ins_equationvalidity.setTypeface(font);
		TextView ins_extrainfo = (TextView) findViewById(R.id.ins_extrainfo);
		ins_extrainfo.setTypeface(font);
		TextView ins_timed = (TextView) findViewById(R.id.ins_timed);
		ins_timed.setTypeface(font);
		TextView ins_timed_desc = (TextView) findViewById(R.id.ins_timed_desc);
		ins_timed_desc.setTypeface(font);
		TextView ins_clear = (TextView) findViewById(R.id.ins_clear);
		ins_clear.setTypeface(font);
		TextView ins_clear_desc = (TextView) findViewById(R.id.ins_clear_desc);
		// A view id missing from the instructions layout makes findViewById return null, and the
		// setTypeface call on it then throws.
		ins_clear_desc.setTypeface(font);

	}

}
