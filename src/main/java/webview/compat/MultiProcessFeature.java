package webview.compat;

import com.google.android.gms.internal.measurement.z1;

import webkitcompat.WebViewPackages;

public final class MultiProcessFeature extends WebFeatureBase {
	@Override
	public final boolean isEnabled() {
		// Both the base check and z1.l must pass.
		if (!super.isEnabled() || !z1.l("MULTI_PROCESS")) {
			return false;
		}

		int flags = WebViewPackages.flags;

		// Throws instead of returning false when WebFeatures.MULTI_PROCESS is not enabled.
		if (!WebFeatures.MULTI_PROCESS.isEnabled()) {
			throw WebFeatures.unsupportedOperation();
		}

		return WebViewStaticsProvider.factory.getStatics().isMultiProcessEnabled();
	}

	public MultiProcessFeature(String name, String featureKey, int minSdk) {
		super(name, featureKey, minSdk);
	}
}
