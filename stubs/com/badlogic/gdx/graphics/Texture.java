package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for libGDX's Texture. An image is read from the internal files, so a missing one fails
 * as in the engine; drawing is not rebuilt. It counts the textures made and not yet disposed, as
 * the GPU would hold them.
 */
public class Texture {
	public enum TextureFilter {
		Linear
	}

	private static int undisposed;
	private boolean disposed;

	public Texture(String internalPath) {
		Gdx.files.internal(internalPath).readBytes();
		undisposed++;
	}

	public Texture(Pixmap pixmap, boolean useMipMaps) {
		undisposed++;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	/** Releases the texture; a texture shared by several fonts may be disposed by each. */
	public void dispose() {
		if (!disposed) {
			disposed = true;
			undisposed--;
		}
	}

	/**
	 * This count exists only for tests; libGDX's Texture has no such method.
	 */
	public static int getUndisposedCount() {
		return undisposed;
	}
}
