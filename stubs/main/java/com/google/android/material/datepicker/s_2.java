// Compile-only stand-in for material's datepicker UtcDates (obfuscated, unreached).
package com.google.android.material.datepicker;

import java.util.Calendar;

public class s_2 {
    public static Calendar f() {
        return null;
    }
}
