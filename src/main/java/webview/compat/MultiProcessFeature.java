package webview.compat;

import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import webkitcompat.WebViewPackages;

public final class MultiProcessFeature extends WebFeatureBase {
	@Override
	public final boolean isEnabled() {
		// Both the base check and WebViewFeature.isFeatureSupported must pass.
		if (!super.isEnabled() || !WebViewFeature.isFeatureSupported("MULTI_PROCESS")) {
			return false;
		}

		int flags = WebViewPackages.flags;

		// Throws instead of returning false when WebViewFeatureInternal.MULTI_PROCESS is not supported.
		if (!WebViewFeatureInternal.MULTI_PROCESS.isSupportedByWebView()) {
			throw WebViewFeatureInternal.getUnsupportedOperationException();
		}

		return WebViewGlueCommunicator.getFactory().getStatics().isMultiProcessEnabled();
	}

	public MultiProcessFeature(String name, String featureKey, int minSdk) {
		super(name, featureKey, minSdk);
	}
}
