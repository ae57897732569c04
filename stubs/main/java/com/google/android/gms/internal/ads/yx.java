// Compile-only stand-in for an ads SDK string list (obfuscated, unreached).
package com.google.android.gms.internal.ads;

import java.util.AbstractList;

public abstract class yx extends AbstractList<String> {
}
