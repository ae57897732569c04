// Compile-only stand-in for material's side-sheet settling tracker (obfuscated, unreached).
package com.google.android.gms.common.api.internal;

public class k_2 {
    public boolean c;
    public Object b;
    public int d;

    public void a(int state) {
    }
}
