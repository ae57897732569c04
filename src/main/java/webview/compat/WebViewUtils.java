/*
 * Static wrappers that forward to WebView and WebSettings for the current WebView package, the
 * installed clients and the safe-browsing setting, returning the platform results unchanged.
 */
package webview.compat;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class WebViewUtils {
	public static PackageInfo getCurrentWebViewPackage() {
		return WebView.getCurrentWebViewPackage();
	}

	public static boolean isSafeBrowsingEnabled(WebSettings settings) {
		return settings.getSafeBrowsingEnabled();
	}

	public static WebChromeClient getWebChromeClient(WebView webView) {
		return webView.getWebChromeClient();
	}

	public static WebViewClient getWebViewClient(WebView webView) {
		return webView.getWebViewClient();
	}

	public static void setSafeBrowsingEnabled(WebSettings web, boolean enabled) {
		web.setSafeBrowsingEnabled(enabled);
	}
}
