// Compile-only stand-in for a library peer-creating callable (library internal, unreached).
package analytics;

import java.util.concurrent.Callable;

public class PeerFactory implements Callable<Object> {
    public PeerFactory(int kind, Object target) {
    }

    @Override
    public Object call() {
        return null;
    }
}
