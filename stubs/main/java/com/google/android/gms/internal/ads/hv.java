// Compile-only stand-in for the ads SDK's logging util (obfuscated, unreached).
package com.google.android.gms.internal.ads;

public class hv {
    public static void i(String message, Throwable throwable) {
    }
}
