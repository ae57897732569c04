/*
 * Accumulates hand results one at a time; the stake is ignored, and a hand counts as won only when
 * its win is above zero.
 */
package app.chart;

/**
 * Hands played, hands won and the total won, in coins (the win, not net of the stake).
 */
public final class BetTotals {
    public int handsPlayed;
    public int handsWon;
    public long totalWinnings;

    public final void add(int stake, int win) {
        handsPlayed++;
        if (win > 0) {
            handsWon++;
        }
        totalWinnings += win;
    }

    public final void reset() {
        handsPlayed = 0;
        handsWon = 0;
        totalWinnings = 0L;
    }
}
