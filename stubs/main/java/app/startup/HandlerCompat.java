// Compile-only stand-in for core's HandlerCompat.createAsync (library internal, unreached).
package app.startup;

import android.os.Handler;
import android.os.Looper;

public class HandlerCompat {
    public static Handler createAsync(Looper looper) {
        return null;
    }
}
