// Compile-only stand-in for a material callback interface (obfuscated, unreached).
package com.google.android.material.button;

public interface a_2 {
    void g(int value, float offset);
}
