/*
 * Holds the pay table's text as shared vertex, texture-coordinate and index buffers, plus one
 * DrawRange per label, and draws any run of labels with a single indexed triangle call.
 */
package mesh;

import app.chart.FontMetrics;
import app.chart.TextLabel;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import render.DrawRange;

/**
 * The pay table's text: one range of indices per label, built by ChartRenderer.build.
 */
public final class PayTableText {
    public final Object material;
    public final LinkedList<TextLabel> labels = new LinkedList<>();
    public DrawRange[] ranges;
    public FloatBuffer vertices;
    public FloatBuffer texCoords;
    public ShortBuffer indices;

    public PayTableText(FontMetrics font) {
        this.material = font;
    }

    // Draws labels first to last with the pointers already set.
    public final void drawRange(GL10 gl, int first, int last) {
        // Only the first label's start and the last label's end are read, so one call covers every
        // index between them; labels first to last must lie next to each other in the index
        // buffer, and an empty span draws nothing.
        int start = ranges[first].start;
        int end = ranges[last].end;
        if (end <= start) {
            return;
        }
        // glDrawElements reads from the buffer's current position, so the position is moved to
        // start and then put back for other users of the buffer.
        int position = indices.position();
        indices.position(start);
        gl.glDrawElements(GL10.GL_TRIANGLES, end - start, GL10.GL_UNSIGNED_SHORT, indices);
        indices.position(position);
    }
}
