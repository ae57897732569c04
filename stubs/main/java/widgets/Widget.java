// Compile-only stand-in for an app-set ID client (library meaning of widgets.Widget; unreached).
package widgets;

import com.google.android.gms.tasks.Task;

public class Widget {
    public Task requestTask() {
        return null;
    }
}
