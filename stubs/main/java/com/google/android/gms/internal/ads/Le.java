// Compile-only stand-in for emoji2's MetadataRepo (obfuscated; emoji2 is not in the tree; unreached).
package com.google.android.gms.internal.ads;

import android.graphics.Typeface;

public class Le {
    public Le(Typeface typeface, Object metadata) {
    }
}
