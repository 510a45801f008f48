package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX's Files module: internal files are the app's assets. */
public interface Files {
	FileHandle internal(String path);
}
