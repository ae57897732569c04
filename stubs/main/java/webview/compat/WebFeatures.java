// Compile-only stand-in for androidx.webkit's WebViewFeatureInternal (library internal, unreached).
package webview.compat;

public class WebFeatures {
    public static WebFeature MULTI_PROCESS;
    public static WebFeature MESSAGE_PAYLOAD;

    public static RuntimeException unsupportedOperation() {
        return null;
    }
}
