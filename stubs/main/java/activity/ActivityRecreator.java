// Compile-only stand-in for core's ActivityRecreator reflection handles (library internal, unreached).
package activity;

import android.os.Handler;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityRecreator {
    public static Method requestRelaunchActivity;
    public static Method performStopActivity2Params;
    public static Method performStopActivity3Params;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}
