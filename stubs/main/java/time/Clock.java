// Compile-only stand-in for the Google Play services Clock interface (library internal, unreached).
package time;

public interface Clock {
}
