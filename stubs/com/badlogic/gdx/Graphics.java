package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/** Stand-in for libGDX's Graphics module: the view's size and the frame clock. */
public interface Graphics {
	int getWidth();

	int getHeight();

	float getDeltaTime();

	GL10 getGL10();
}
