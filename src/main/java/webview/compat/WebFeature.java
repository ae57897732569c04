package webview.compat;

import android.os.Build;

import java.util.HashSet;

/**
 * A conditionally supported WebView feature; every instance registers itself on creation.
 */
public abstract class WebFeature implements FeatureSupport {
	/**
	 * Every constructed feature adds itself here, so the set holds each feature ever created.
	 */
	public static final HashSet registry = new HashSet();

	public final String name;
	public final String featureKey;

	public WebFeature(String name, String featureKey) {
		this.name = name;
		this.featureKey = featureKey;

		registry.add(this);
	}

	/**
	 * Enabled when the exact key is listed. For a key "X", the entry "X" enables it on any build,
	 * but "X:dev" only on eng or userdebug builds.
	 */
	public boolean isEnabled() {
		if (WebFeatureFlags.enabledFeatures.contains(this.featureKey)) {
			return true;
		}

		String buildType = Build.TYPE;

		// Debug builds also accept the ":dev" variant of the key.
		return ("eng".equals(buildType) || "userdebug".equals(buildType)) && WebFeatureFlags.enabledFeatures.contains(this.featureKey.concat(":dev"));
	}

	public abstract boolean isSupported();
}
