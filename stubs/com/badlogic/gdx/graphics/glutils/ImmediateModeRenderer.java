package com.badlogic.gdx.graphics.glutils;

/** Stand-in for the early libGDX ImmediateModeRenderer. Drawing is not rebuilt. */
public class ImmediateModeRenderer {
}
