// Compile-only stand-in for emoji2's ConcurrencyHelpers thread factory (obfuscated; emoji2 is not in the tree; unreached).
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

public class a_2 implements ThreadFactory {
    public a_2(String threadName) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return null;
    }
}
