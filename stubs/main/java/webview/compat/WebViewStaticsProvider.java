// Compile-only stand-in for androidx.webkit's WebViewGlueCommunicator (library internal, unreached).
package webview.compat;

public class WebViewStaticsProvider {
    public static ProviderFactory factory;
}
