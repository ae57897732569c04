// Compile-only stand-in for androidx.webkit's WebMessageCompat (library internal, unreached).
package common;

public class WebMessageData {
    public Object data;
    public int type;

    public WebMessageData() {
    }

    public WebMessageData(String data) {
    }
}
