/*
 * Mutable per-profile settings and counters; ScrollAnchor writes and reads them in a fixed field
 * order.
 */
package app.chart;

public final class ProfileFlags {
    public int coins;
    public int wins;
    public boolean musicOn;
    public boolean hintsOn;
    public boolean soundOn;
    public boolean tutorialDone;
    public boolean firstRun;
}
