// Compile-only stand-in for a library settable future (library internal, unreached).
package app.executor;

import app.concurrent.ResultSink;

public class ResultFuture implements ResultSink {
    @Override
    public void setResult(Object result) {
    }

    @Override
    public void setException(Exception exception) {
    }
}
