package com.google.android.gms.internal.measurement;

/**
 * App helper: string concatenation.
 */
public final class x2 {

    public static String h(String a, String b, String c) {
        return a + b + c;
    }
}
