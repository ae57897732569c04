// Compile-only stand-in for an appcompat widget callback interface (obfuscated, unreached).
package androidx.appcompat.widget;

public interface c0_2 {
    void c(int value);
}
