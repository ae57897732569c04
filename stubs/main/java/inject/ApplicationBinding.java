// Compile-only stand-in for a dependency-injection application binding (library internal, unreached).
package inject;

import android.app.Application;

public class ApplicationBinding {
    public ApplicationBinding(Application application) {
    }
}
