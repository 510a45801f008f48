package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for libGDX's Android backend activity. It hands the game a View that runs the
 * listener's life cycle and frame loop on the main looper and passes touches on; it draws nothing.
 */
public class AndroidApplication extends Activity {
	private AndroidGraphics graphics;

	/**
	 * useGL2 is ignored here; libGDX picks the GL version by it.
	 */
	public View initializeForView(ApplicationListener listener, boolean useGL2) {
		graphics = new AndroidGraphics(this, listener);
		AndroidInput input = new AndroidInput();
		graphics.setOnTouchListener(input);
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new AndroidFiles(getAssets());
		return graphics;
	}

	@Override
	protected void onPause() {
		super.onPause();
		graphics.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		graphics.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		graphics.dispose();
	}
}
