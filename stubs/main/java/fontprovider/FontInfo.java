// Compile-only stand-in for core's FontsContractCompat.FontInfo (library internal, unreached).
package fontprovider;

import android.net.Uri;

public class FontInfo {
    public int resultCode;
    public Uri uri;
}
