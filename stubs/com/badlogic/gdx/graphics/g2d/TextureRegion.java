package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's TextureRegion: here always a whole texture. Drawing is not rebuilt. */
public class TextureRegion {
	final Texture texture;

	public TextureRegion(Texture texture) {
		this.texture = texture;
	}
}
