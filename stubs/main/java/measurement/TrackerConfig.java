// Compile-only stand-in for the Firebase measurement configuration (library internal, unreached).
package measurement;

public class TrackerConfig {
    public long getLong(String origin, HandView2 flag) {
        return 0;
    }
}
