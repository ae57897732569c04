// Compile-only stand-in for Google Play services' Preconditions (obfuscated, unreached).
package com.google.android.gms.common.internal;

public class t_2 {
    public static <T> T i(T reference) {
        return reference;
    }
}
