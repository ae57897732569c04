/*
 * Per-card display flags, plus an x offset from the row start that layout sets to i * spacing.
 */
package app.chart;

/**
 * Per-position card state that drawHand fills before drawing.
 */
public final class HandSlot {
    public int rank;
    public boolean red;
    public boolean joker;
    public boolean face;
    public int suit;
    public float offset;
}
