package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Pixmap. Drawing is not rebuilt: it draws nothing. */
public class Pixmap {
	public enum Format {
		RGBA8888
	}

	public Pixmap(int width, int height, Format format) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void fill() {
	}

	public void dispose() {
	}
}
