// Compile-only stand-in for the target type of the measurement base's draw (library internal, unreached).
package render;

public class RenderTarget {
}
