// Compile-only stand-in for an appcompat internal (obfuscated, unreached).
package androidx.appcompat.widget;

public class Z0_2 {
}
