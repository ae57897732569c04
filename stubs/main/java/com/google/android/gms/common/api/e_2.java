// Compile-only stand-in for Google Play services' ApiException (obfuscated, unreached).
package com.google.android.gms.common.api;

public class e_2 extends Exception {
    public int getStatusCode() {
        return 0;
    }
}
