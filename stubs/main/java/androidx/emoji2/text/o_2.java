// Compile-only stand-in for emoji2's FontRequestEmojiCompatConfig font loader (obfuscated; emoji2 is not in the tree; unreached).
package androidx.emoji2.text;

import android.content.Context;
import androidx.core.provider.FontsContractCompat.FontInfo;
import loader.MetadataLoaderCallback;

public class o_2 {
    public final Object z = null;
    public MetadataLoaderCallback D;
    public Context w;

    public FontInfo b() {
        return null;
    }

    public void a() {
    }
}
