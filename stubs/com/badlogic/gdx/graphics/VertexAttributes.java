package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's VertexAttributes: the usages a vertex attribute may have. */
public class VertexAttributes {
	public static final class Usage {
		public static final int Position = 1;
		public static final int ColorPacked = 4;
	}
}
