package com.google.android.gms.internal.measurement;

/**
 * App helper: the webkit feature check.
 */
public final class z1 {

    /**
     * Webkit feature check; only unreached code asks, and no feature is reported.
     */
    public static boolean l(String feature) {
        return false;
    }
}
