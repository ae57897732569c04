// Compile-only stand-in for the Firebase measurement flag table (library internal, unreached).
package measurement;

public class Flags {
    public static HandView2 pendingUriTimeout;
}
