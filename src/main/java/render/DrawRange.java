/*
 * Mutable pair of offsets marking one label's slice of a shared index buffer.
 */
package render;

/**
 * Index positions (in shorts) of one label in a text mesh, end exclusive.
 */
public final class DrawRange {
    public int start;
    public int end;
}
