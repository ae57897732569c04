/*
 * Callback interface for reward events, which arrive as an untyped object.
 */
package rewards;

public interface RewardEventListener {
    void handleEvent(Object event);
}
