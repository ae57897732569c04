// Compile-only stand-in for Firebase components' Deferred.DeferredHandler (library internal, unreached).
package app.deferred;

public interface ProviderDelegate {
}
