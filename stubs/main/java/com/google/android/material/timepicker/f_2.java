// Compile-only stand-in for a material time-picker internal (obfuscated, unreached).
package com.google.android.material.timepicker;

public class f_2 {
    public void f() {
    }
}
