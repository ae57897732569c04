/*
 * Groups thin static wrappers over platform tracing and WebView calls, so callers reach
 * TracingController.getInstance, the WebView class loader and looper, the data-directory suffix,
 * and the controller's isTracing and stop through one class.
 */
package webview.compat;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

import stubs.ApiStubs;
import androidx.webkit.TracingConfig;

public abstract class TracingHelper {
	public static TracingController getTracingController() {
		return TracingController.getInstance();
	}

	public static ClassLoader getWebViewClassLoader() {
		return WebView.getWebViewClassLoader();
	}

	public static Looper getWebViewLooper(WebView webView) {
		return webView.getWebViewLooper();
	}

	public static boolean isTracing(TracingController controller) {
		return controller.isTracing();
	}

	public static void setDataDirectorySuffix(String suffix) {
		WebView.setDataDirectorySuffix(suffix);
	}

	public static void startTracing(TracingController controller, TracingConfig config) {
		ApiStubs.unavailable();
		throw null;
	}

	/**
	 * Returns false when no trace was running; otherwise the trace data is written to output, with
	 * the writes run on executor.
	 */
	public static boolean stopTracing(TracingController controller, OutputStream output, Executor executor) {
		return controller.stop(output, executor);
	}
}
