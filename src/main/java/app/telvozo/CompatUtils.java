/*
 * Gathers thin static wrappers over platform calls from newer Android releases, each forwarding
 * its arguments to one framework method.
 */
package app.telvozo;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;

import com.google.android.gms.internal.ads.yx;

import java.util.List;

public abstract class CompatUtils {
    /**
     * Each of these getters returns the extension version the platform reports for the given SDK
     * number.
     */
    public static int getSdkExtension30Version() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getSdkExtension31Version() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getSdkExtension1000000Version() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static void buildRouteDiscovery(RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    public static RouteDiscoveryPreference.Builder newRouteDiscoveryBuilder(yx preferredFeatures) {
        // The false argument turns active scanning off for the preference built from this builder.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // A null process name, pid 0 and maxNum 0 ask for exit records of the caller's own package
        // across all processes with no limit on the count.
        final String rawProcessName = null;
        final int pid = 0;
        final int maxNum = 0;
        return activityManager.getHistoricalProcessExitReasons(rawProcessName, pid, maxNum);
    }

    // Intentionally empty.
    public static void doNothing() {}
}
