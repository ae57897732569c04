// Compile-only stand-in for the Firebase measurement log (library internal, unreached).
package analytics;

public class AnalyticsLog {
    public LogChannel info;
    public LogChannel error;
    public LogChannel errorService;
    public LogChannel errorClient;
    public LogChannel verbose;
    public LogChannel warn;
    public LogChannel warnService;
    public LogChannel warnClient;
    public LogChannel debug;
}
