// Compile-only stand-in for core's TypefaceCompatUtil and emoji2's MetadataListReader (library internal, unreached).
package fontutil;

import android.content.Context;
import android.net.Uri;
import java.nio.MappedByteBuffer;

public class FontBufferUtil {
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        return null;
    }

    public static Object readMetadata(MappedByteBuffer buffer) {
        return null;
    }
}
