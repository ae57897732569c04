// Compile-only stand-in for a library future's completion interface (library internal, unreached).
package app.concurrent;

public interface ResultSink {
    void setResult(Object result);

    void setException(Exception exception);
}
