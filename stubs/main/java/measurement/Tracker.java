// Compile-only stand-in for the Firebase measurement screen tracker (library internal, unreached).
package measurement;

public class Tracker {
    public Worker worker;
    public Store store;
    public Object clock;
    public TrackerConfig config;

    public static void checkWorker(Worker worker) {
    }

    public static void checkStore(Store store) {
    }

    public boolean isDisabled() {
        return false;
    }
}
