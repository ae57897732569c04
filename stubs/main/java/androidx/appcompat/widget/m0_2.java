// Compile-only stand-in for an appcompat widget callback interface (obfuscated, unreached).
package androidx.appcompat.widget;

public interface m0_2 {
}
