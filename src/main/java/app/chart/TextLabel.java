/*
 * Mutable holder pairing a text string with a scale and x and y offsets.
 */
package app.chart;

public final class TextLabel {
	public String text;
	public float scale;
	public float offsetX;
	public float offsetY;
}
