// Compile-only stand-in for Firebase components' OptionalProvider (library internal, unreached).
package app.components;

import app.deferred.ProviderDelegate;

public class ProviderHolder {
    public static final Object EMPTY = null;
    public Object delegate;
    public ProviderDelegate handler;
}
