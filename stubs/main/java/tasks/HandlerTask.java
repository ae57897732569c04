// Compile-only stand-in for core's ActivityRecreator posted tasks (library internal, unreached).
package tasks;

public class HandlerTask implements Runnable {
    public HandlerTask(Object target, int kind, Object payload) {
    }

    @Override
    public void run() {
    }
}
