// Compile-only stand-in for core's HandlerCompat.createAsync (library internal, unreached).
package os;

import android.os.Handler;
import android.os.Looper;

public class AsyncHandlers {
    public static Handler create(Looper looper) {
        return null;
    }
}
