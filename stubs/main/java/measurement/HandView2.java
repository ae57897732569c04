// Compile-only stand-in for a Firebase measurement flag (library internal, unreached).
package measurement;

public class HandView2 {
}
