package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Mesh. Drawing is not rebuilt: it draws nothing. */
public class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
	}

	public void setVertices(float[] vertices) {
	}

	public void render(int primitiveType) {
	}

	public void dispose() {
	}
}
