// Compile-only stand-in for Firebase components' Provider (library internal, unreached).
package app.provider;

public interface ResultSupplier {
    Object get();
}
