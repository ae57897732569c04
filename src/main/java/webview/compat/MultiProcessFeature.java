package webview.compat;

import com.google.android.gms.internal.measurement.z1;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import webkitcompat.WebViewPackages;

public final class MultiProcessFeature extends WebFeatureBase {
	@Override
	public final boolean isEnabled() {
		// Both the base check and z1.l must pass.
		if (!super.isEnabled() || !z1.l("MULTI_PROCESS")) {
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
