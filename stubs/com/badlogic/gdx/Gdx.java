package com.badlogic.gdx;

/** Stand-in for libGDX's Gdx: the backend's modules, set by AndroidApplication.initializeForView. */
public class Gdx {
	public static Graphics graphics;
	public static Input input;
	public static Files files;
}
