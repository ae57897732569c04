// Compile-only stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass (library internal, unreached).
package boundary;

import java.lang.reflect.InvocationHandler;

public class BoundaryCaster {
    public static <T> T cast(Class<T> type, InvocationHandler handler) {
        return null;
    }
}
