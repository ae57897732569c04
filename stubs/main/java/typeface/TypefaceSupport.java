// Compile-only stand-in for core's TypefaceCompat implementation (library internal, unreached).
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.provider.FontsContractCompat.FontInfo;

public class TypefaceSupport {
    public static TypefaceSupport impl;

    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        return null;
    }
}
