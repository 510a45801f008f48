package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's VertexAttribute: one attribute of a mesh's vertices. Drawing is not rebuilt. */
public class VertexAttribute {
	public VertexAttribute(int usage, int numComponents, String alias) {
	}
}
