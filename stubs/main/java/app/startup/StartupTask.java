// Compile-only stand-in for a delayed library startup task (library internal, unreached).
package app.startup;

import android.content.Context;

public class StartupTask implements Runnable {
    public StartupTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
