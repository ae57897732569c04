// Compile-only stand-in for androidx.webkit's TracingConfig (library internal, unreached).
package webkitcompat;

public class TraceConfig {
}
