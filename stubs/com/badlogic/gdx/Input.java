package com.badlogic.gdx;

/** Stand-in for libGDX's Input module: where touches are handed on. */
public interface Input {
	void setInputProcessor(InputProcessor processor);
}
