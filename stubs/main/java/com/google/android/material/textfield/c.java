// Compile-only stand-in for a material text-field end-icon delegate (obfuscated, unreached).
package com.google.android.material.textfield;

public class c {
    public void t(boolean animate) {
    }
}
