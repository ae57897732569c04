// Compile-only stand-in for emoji2's initializer dispatch task (library internal, unreached).
package concurrency;

import java.util.concurrent.ThreadPoolExecutor;

public class DispatchRunnable implements Runnable {
    public DispatchRunnable(Object loader, Object callback, ThreadPoolExecutor executor, int kind) {
    }

    @Override
    public void run() {
    }
}
