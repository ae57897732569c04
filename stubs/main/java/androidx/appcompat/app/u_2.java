// Compile-only stand-in for an appcompat delegate internal (obfuscated, unreached).
package androidx.appcompat.app;

public class u_2 {
    public static void b(u_2 delegate) {
    }
}
