// Compile-only stand-in for an ads SDK ad session (obfuscated, unreached).
package com.google.android.gms.internal.ads;

public class Ju {
    public void a() {
    }
}
