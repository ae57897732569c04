/*
 * Immutable holder for the integer reward status code set by reward callbacks.
 */
package app.rewards;

public final class RewardState {
    public final int code;

    public RewardState(int code) {
        this.code = code;
    }
}
