// Compile-only stand-in for the Firebase measurement worker (library internal, unreached).
package measurement;

public class Worker {
    public void check() {
    }
}
