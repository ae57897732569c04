/*
 * One hand type's tally; handId is the key passed to ItemNames.getName, and only handId and count
 * are saved.
 */
package app.chart;

/**
 * Count of one hand type: count for all time, streak for this session.
 */
public final class HistoryEntry {
    public int handId;
    public int count;
    public int streak;
}
