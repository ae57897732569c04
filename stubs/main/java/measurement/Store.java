// Compile-only stand-in for the Firebase measurement preference store (library internal, unreached).
package measurement;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class Store {
    public final AtomicReference<String> pendingUri = null;
    public final AtomicLong pendingUriTime = null;
}
