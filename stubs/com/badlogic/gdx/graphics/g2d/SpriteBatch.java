package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's SpriteBatch. Drawing is not rebuilt: it draws nothing. */
public class SpriteBatch {
	public void begin() {
	}

	public void end() {
	}

	public void setColor(Color tint) {
	}

	/**
	 * Draws nothing, and never throws outside begin/end as libGDX does.
	 */
	public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
			int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
	}

	public void dispose() {
	}
}
