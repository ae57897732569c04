// Compile-only stand-in for androidx.webkit's WebViewCompat package lookup (library internal, unreached).
package webkitcompat;

import android.content.pm.PackageInfo;
import java.lang.reflect.InvocationTargetException;

public class WebViewPackages {
    public static int flags;

    public static PackageInfo loadPackageInfo() throws ClassNotFoundException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        return null;
    }
}
