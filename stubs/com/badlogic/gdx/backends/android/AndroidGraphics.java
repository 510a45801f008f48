/*
 * libGDX itself renders on a separate GL thread; here render() shares the main thread with touches
 * and timers.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

/**
 * Stand-in for libGDX's Android graphics module: the game's View. Once it has a size it calls
 * create() and resize(), then render() about 60 times a second on the main looper.
 */
public class AndroidGraphics extends View implements Graphics {
	private static final long FRAME_MILLIS = 16;

	private final ApplicationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GL10 gl = new GL10();
	private boolean created;
	private boolean resumed;
	private long lastFrameTime;
	private float deltaTime;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrameTime) / 1000f;
			lastFrameTime = now;
			listener.render();
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public AndroidGraphics(Context context, ApplicationListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		if (created) {
			listener.resize(width, height);
			return;
		}
		created = true;
		listener.create();
		listener.resize(width, height);
		if (resumed) {
			startFrames();
		}
	}

	private void startFrames() {
		lastFrameTime = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	void pause() {
		resumed = false;
		if (created) {
			handler.removeCallbacks(frame);
			listener.pause();
		}
	}

	void resume() {
		resumed = true;
		if (created) {
			listener.resume();
			startFrames();
		}
	}

	void dispose() {
		handler.removeCallbacks(frame);
		if (created) {
			listener.dispose();
		}
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public GL10 getGL10() {
		return gl;
	}
}
