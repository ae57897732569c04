// Compile-only stand-in for androidx.webkit's ApiFeature lazy holder of enabled features (library internal, unreached).
package webview.compat;

import java.util.Collection;

public class WebFeatureFlags {
    public static Collection<String> enabledFeatures;
}
