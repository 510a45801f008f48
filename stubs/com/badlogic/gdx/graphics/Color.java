package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Color. Drawing is not rebuilt, so a colour keeps no components. */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);

	public Color(float r, float g, float b, float a) {
	}

	/** Packs components from 0 to 255 as ABGR into a float, as vertex colours are stored. */
	public static float toFloatBits(int r, int g, int b, int a) {
		int color = (a << 24) | (b << 16) | (g << 8) | r;
		return Float.intBitsToFloat(color & 0xfeffffff);
	}
}
