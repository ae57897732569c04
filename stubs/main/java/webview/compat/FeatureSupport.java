// Compile-only stand-in for androidx.webkit's ConditionallySupportedFeature (library internal, unreached).
package webview.compat;

public interface FeatureSupport {
}
