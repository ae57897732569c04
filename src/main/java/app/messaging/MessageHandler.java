/*
 * A Handler bound to a given looper that runs one fixed Runnable on that looper's thread.
 */
package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs its action for every message.
 */
public final class MessageHandler extends Handler {
    public final Runnable action;

    public MessageHandler(Looper looper, Runnable action) {
        super(looper);
        this.action = action;
    }

    /**
     * The message's what, args and obj are ignored; each delivery runs action once.
     */
    @Override
    public final void handleMessage(Message msg) {
        action.run();
    }
}
