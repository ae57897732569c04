// Compile-only stand-in for a library typeface callback (library internal, unreached).
package app.font;

import android.graphics.Typeface;

public interface TypefaceSetter {
    void setTypeface(Typeface typeface);
}
