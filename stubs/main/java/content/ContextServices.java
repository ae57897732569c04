// Compile-only stand-in for core's ContextCompat.getSystemService (library internal, unreached).
package content;

import android.content.Context;

public class ContextServices {
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return null;
    }
}
