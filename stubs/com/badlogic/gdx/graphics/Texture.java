package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for libGDX's Texture. An image is read from the internal files, so a missing one fails
 * as in the engine; drawing is not rebuilt.
 */
public class Texture {
	public enum TextureFilter {
		Linear
	}

	public Texture(String internalPath) {
		Gdx.files.internal(internalPath).readBytes();
	}

	public Texture(Pixmap pixmap, boolean useMipMaps) {
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}
}
