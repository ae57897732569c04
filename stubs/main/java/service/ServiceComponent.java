// Compile-only stand-in for a measurement service's component interface (library internal, unreached).
package service;

import android.content.Context;
import config.Config;
import com.google.android.gms.common.util.Clock;

public interface ServiceComponent {
    Context getContext();

    Clock getClock();

    Config getConfig();

    ServiceScheduler getScheduler();

    ServiceMonitor getMonitor();
}
