// Compile-only stand-in for Firebase components' LazySet (library internal, unreached).
package app.components;

import java.util.Set;

public class CallbackQueue {
    public Set<Object> values;
    public final Set<Object> pendingSuppliers = null;
}
