// Compile-only stand-in for the ads SDK's JavaScript session service (library meaning of common.Lights; unreached).
package common;

public class Lights {
    public Object sessions;

    public static void startSession(Lights service, String adSessionId) {
    }
}
