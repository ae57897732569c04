// Compile-only stand-in for core's InputContentInfoCompat API 25 implementation (library internal, unreached).
package clipinfo;

import android.content.ClipDescription;
import android.net.Uri;

public class ContentUriInfo {
    public ContentUriInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
