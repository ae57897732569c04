// Compile-only stand-in for core's InputContentInfoCompat base implementation (library meaning of widget.Widget; unreached).
package widget;

import android.content.ClipDescription;
import android.net.Uri;

public class Widget {
    public Widget(Uri contentUri, ClipDescription description, Uri linkUri, int flags) {
    }
}
