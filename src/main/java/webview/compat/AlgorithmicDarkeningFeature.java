/*
 * Decides whether algorithmic darkening is usable. The flag check inherited from WebFeature must
 * pass, and below Android 10 the current WebView package's version name must also begin with a
 * major number of at least 105. isSupported separately requires API 33.
 */
package webview.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webkitcompat.WebViewPackages;

public final class AlgorithmicDarkeningFeature extends WebFeature {
	/**
	 * \A anchors the digit run to the start, so "105.0.5195.136" yields "105" and a name beginning
	 * with a letter finds no match.
	 */
	public final Pattern versionPattern;
	
	@Override
	public final boolean isEnabled() {
		if (!super.isEnabled()) {
			return false;
		}

		// Before Android 10 the WebView package must be at least major version 105.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			PackageInfo webViewPackageInfo;

			int v = WebViewPackages.flags;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				webViewPackageInfo = WebViewUtils.getCurrentWebViewPackage();
			} else {
				webViewPackageInfo = null;

				// A reflection failure leaves the info null, which the next check turns into
				// false.
				try {
					webViewPackageInfo = WebViewPackages.loadPackageInfo();
				} catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
				}
			}

			if (webViewPackageInfo == null) {
				return false;
			}

			String webViewVersion = webViewPackageInfo.versionName;
			Matcher versionMatcher = this.versionPattern.matcher(webViewVersion);

			if (!versionMatcher.find()) {
				return false;
			}

			webViewVersion = webViewPackageInfo.versionName.substring(versionMatcher.start(), versionMatcher.end());
			// A digit run too long for an int makes parseInt throw NumberFormatException.
			return Integer.parseInt(webViewVersion) >= 105;
		}

		return true;
	}

	public AlgorithmicDarkeningFeature() {
		super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");

		this.versionPattern = Pattern.compile("\\A\\d+");		
	} 
	
	@Override
	public final boolean isSupported() { 
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; 
	}
}
