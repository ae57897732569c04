// Compile-only stand-in for the bounds entry stored by R.BaseContainer in list mode (library internal, unreached).
package com.weldavel.game;

public class BoundsEntry {
    public BoundsEntry(float left, float top, float right, float bottom, float weight) {
    }
}
