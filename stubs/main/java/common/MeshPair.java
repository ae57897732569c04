// Compile-only stand-in for the app-set ID client pair (library meaning of common.MeshPair; unreached).
package common;

public class MeshPair {
    public Object secondary;
}
