/*
 * Holds what the GameLoop thread shares with its driver. That is the semaphore and state handshake
 * (0 runs a frame, 1 marks it done, 2 stops the loop), the timing fields, the scene, and the two
 * handlers messaged during loading. The semaphore starts null and must be assigned before the loop
 * runs.
 */
package app.chart;

import app.messaging.MessageHandler;
import com.weldavel.game.Backdrop;

import java.util.concurrent.Semaphore;

public final class LoopController {
    public volatile int state;
    public Thread thread;
    public Backdrop game;
    public GameScene gameState;
    public boolean started;
    public long startTime;
    public int surfaceHeight;
    public int surfaceWidth;
    public final GameLoop loop;
    public final CardSelectFilter handler;
    public boolean finished;
    public final MessageHandler primaryHandler;
    public MessageHandler secondaryHandler;
    public final ScreenMessageHandler listener;
    public Semaphore semaphore;

    public LoopController(MessageHandler primary, MessageHandler secondary, ScreenMessageHandler listener, CardSelectFilter handler) {
        // The loop is created bound to this controller; it shares every field through that
        // reference.
        this.loop = new GameLoop(this);
        this.handler = handler;
        this.finished = false;
        this.primaryHandler = primary;
        this.secondaryHandler = secondary;
        this.listener = listener;
        this.semaphore = null;
    }
}
