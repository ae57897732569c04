// Compile-only stand-in for androidx.webkit's ApiHelperForP tracing entry (library internal, unreached).
package stubs;

public class ApiStubs {
    public static void unavailable() {
    }
}
