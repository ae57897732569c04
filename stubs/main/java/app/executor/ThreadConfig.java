// Compile-only stand-in for a library thread factory's settings (library internal, unreached).
package app.executor;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
