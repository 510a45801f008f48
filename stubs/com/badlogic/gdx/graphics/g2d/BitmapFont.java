package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the early libGDX BitmapFont: it reads the glyph metrics of a BMFont text file and
 * measures text with them. Drawing is not rebuilt.
 */
public class BitmapFont {
	/** The size of a text in whole pixels. */
	public static class TextBounds {
		/**
		 * Whole pixels here; libGDX keeps these as floats.
		 */
		public int width;
		public int height;
	}

	private final Map<Character, Integer> advances = new HashMap<Character, Integer>();
	private int capHeight;
	private float scale = 1;
	private final TextureRegion region;

	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		this.region = region;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), "UTF-8"))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Kerning lines are skipped, so widths leave out the kerning that libGDX adds.
				if (!line.startsWith("char ")) {
					continue;
				}
				Map<String, Integer> values = new HashMap<String, Integer>();
				for (String pair : line.substring(5).trim().split("\\s+")) {
					String[] keyValue = pair.split("=");
					values.put(keyValue[0], Integer.parseInt(keyValue[1]));
				}
				char c = (char) values.get("id").intValue();
				advances.put(c, values.get("xadvance"));
				// The cap height is the height of the tallest capital letter.
				if (c >= 'A' && c <= 'Z') {
					capHeight = Math.max(capHeight, values.get("height"));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Error loading font file", e);
		}
	}

	/** Width is the glyphs' advances, height the cap height, both at the current scale. */
	public TextBounds getBounds(CharSequence text) {
		int advance = 0;
		for (int i = 0; i < text.length(); i++) {
			Integer glyphAdvance = advances.get(text.charAt(i));
			if (glyphAdvance != null) {
				advance += glyphAdvance;
			}
		}
		TextBounds bounds = new TextBounds();
		bounds.width = (int) (advance * scale);
		bounds.height = (int) (capHeight * scale);
		return bounds;
	}

	public void scale(float amount) {
		scale += amount;
	}

	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
	}

	/** Releases the font's texture, as the early engine did. */
	public void dispose() {
		region.texture.dispose();
	}
}
