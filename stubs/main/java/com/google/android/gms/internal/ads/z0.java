// Compile-only stand-in for UMP's request parameters internal (obfuscated, unreached).
package com.google.android.gms.internal.ads;

public class z0 {
}
