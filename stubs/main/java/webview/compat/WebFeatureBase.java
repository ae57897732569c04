// Compile-only stand-in for androidx.webkit's ApiFeature with a minimum SDK (library internal, unreached).
package webview.compat;

public class WebFeatureBase extends WebFeature {
    public WebFeatureBase(String name, String featureKey, int minSdk) {
        super(name, featureKey);
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
