// Compile-only stand-in for an ads SDK ad player (obfuscated, unreached).
package com.google.android.gms.internal.ads;

public class Yv {
    public Object x;
}
