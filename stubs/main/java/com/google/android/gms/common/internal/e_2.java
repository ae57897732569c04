// Compile-only stand-in for a Google Play services connection callback interface (obfuscated, unreached).
package com.google.android.gms.common.internal;

public interface e_2 {
    void e(int cause);
}
