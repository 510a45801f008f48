package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's GL10. Drawing is not rebuilt: the calls do nothing. */
public class GL10 {
	public static final int GL_TRIANGLE_FAN = 0x0006;
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;

	public void glViewport(int x, int y, int width, int height) {
	}

	public void glClear(int mask) {
	}
}
