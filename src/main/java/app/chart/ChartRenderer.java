/*
 * Lays out a themed pay table and tessellates it for OpenGL ES 1.0 (GL10). build() turns the
 * ChartData rows, the theme number and the caller-set width, height and offsetY into several
 * things: vertex, color and index buffers for striped row cells, a frame ring with column
 * separators and a drop shadow, a highlight rectangle, and a glyph mesh of every row name and
 * payout value. The buffers it fills are public fields. build must run after data, width and
 * height are assigned, and again after any of them or the theme changes. drawOthers and
 * setBarColor are per-frame helpers that depend on the label order and colors that build produced.
 */
package app.chart;

import com.weldavel.game.ColorRect;
import com.weldavel.game.GLUtil;
import com.weldavel.game.Size;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.LinkedList;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import util.ItemNames;
import mesh.PayTableText;
import render.DrawRange;
import game.ChartData;

/**
 * Holds the inputs (data, theme, width, height, offsetY, highlightIndex), the layout numbers build
 * derives from them, and the resulting GL buffers. Nothing is computed lazily, so a buffer read
 * before a successful build is null or left over from an earlier build.
 */
public final class ChartRenderer {
    public long lastTime;

    public ChartData data;
    /**
     * Selects a palette in build. Values 1 to 4 each have their own case and any other value uses
     * the default; themes 2 and 3 share one frame palette.
     */
    public int theme;
    /**
     * Replaced on each successful build by a rectangle one value column wide and as tall as all
     * rows together, in the theme's highlight color.
     */
    public ColorRect highlight;
    /**
     * Cleared at the start of build and set only at its very end. It stays false after an early
     * return for missing data or a non-positive size, or when build throws.
     */
    public boolean built = false;
    /**
     * Zero-based value column that setBarColor paints in colorHighlight. The default -1 makes the
     * compared bar index 0, which the earlier branch already claims, so no bar is highlighted.
     */
    public int highlightIndex = -1;
    /**
     * Lower-left corner of the frame; frameBottom is set twice in build, the second time after the
     * frame height is fitted to the rows.
     */
    public float frameLeft, frameBottom;
    /**
     * innerWidth is 98.5% of width. innerHeight starts at 95% of height but ends as the row stack
     * plus a 5-unit margin at top and bottom.
     */
    public float innerWidth, innerHeight;
    /**
     * Origin of the first cell, 5 units inside the frame's lower-left corner.
     */
    public float chartLeft, chartBottom;
    /**
     * labelWidth is two fifths of the width left after 10 units on each side, and the five bars
     * split the other three fifths; with innerWidth 985 they come to 386 and 115.8.
     */
    public float labelWidth, barWidth;
    public float width, height;
    /**
     * Vertical shift added to the frame's bottom; the frame is centered in a height-tall box that
     * starts at this y.
     */
    public float offsetY;
    /**
     * Filled by build from the theme. setBarColor reads colorPrimary for bar 0, colorHighlight for
     * the highlighted bar and colorSecondary for the rest.
     */
    public final float[] colorPrimary = new float[3];
    public final float[] colorSecondary = new float[3];
    public final float[] colorHighlight = new float[3];
    public final float[] colorText = new float[3];
    /**
     * Glyph mesh for every label. build clears its labels and replaces its ranges and buffers each
     * time, and drawOthers draws subsets of it.
     */
    public final PayTableText textMesh;

    /**
     * Rebuilt on every build. Bar and background rectangles use four vertices each, while the
     * shadow's two quads share six vertices.
     */
    public FloatBuffer
            barVertices, barColors,
            backgroundVertices, backgroundColors,
            borderVertices, borderColors;
    /**
     * Index buffers for the triangles above; borderIndices is created only on the first build
     * because its contents never change.
     */
    public ShortBuffer
            barIndices,
            backgroundIndices,
            borderIndices;

    /**
     * Leaves data, width and height unset, so build returns early until the caller assigns them;
     * the font metrics go only to the text mesh.
     */
    public ChartRenderer(FontMetrics fontMetrics, int theme) {
        this.theme = theme;
        built = false;
        highlightIndex = -1;
        textMesh = new PayTableText(fontMetrics);
    }
    public int cachedIndex = -1;

    // Draws every text label except the one at textIndex
    public final void drawOthers(GL10 gl, int textIndex, int numLabels) {
        PayTableText mesh = textMesh;
        // Draws the labels before and after textIndex. For textIndex 3 of 10 it draws 0..2 and
        // 4..9; for 0 it draws only 1..9. Name i is label i and the value in column s, row i is
        // label s*n + i.
        if (textIndex == 0) {
            mesh.drawRange(gl, 1, numLabels - 1);
        } else {
            mesh.drawRange(gl, 0, textIndex - 1);
            // Skipped for the last label, whose tail range would start past numLabels - 1.
            if (textIndex != numLabels - 1) {
                mesh.drawRange(gl, textIndex + 1, numLabels - 1);
            }
        }
    }
    /**
     * Runs the whole layout in one pass. It sets colors, sizes rows from the widest name and
     * payout text, and recenters the frame on the resulting height. Then it fills the text, bar,
     * background, shadow and highlight geometry in that order, because each later step reads
     * itemHeight, frameBottom and chartBottom from the earlier ones.
     */
    public final void build() {
        built = false;
        // Returns before touching any buffer, so the previous geometry stays in place while built
        // reads false.
        if (data == null || width <= 0.0f || height <= 0.0f) return;
        // Highlight-rectangle color for the theme, used only for the ColorRect at the end.
        float[] colHigh = new float[]{1f, 0.95f, 0.03f};
        // Each case writes all components of the four shared color arrays, so switching theme
        // never leaves values from the old theme behind.
        switch (theme) {
            case 1:
                colorPrimary[0] = 1f    ; colorPrimary[1] = 0.5803922f;  colorPrimary[2] = 0.16470589f;
                colorSecondary[0] = 1f  ; colorSecondary[1] = 0.49803922f;  colorSecondary[2] = 0.16470589f;
                colorHighlight[0] = 0.98039216f; colorHighlight[1] = 0.98039216f;  colorHighlight[2] = 0.19607843f;
                colorText[0] = 0.99f    ; colorText[1] = 0.99f;  colorText[2] = 0.99f;
                colHigh[0] = 0.5411765f       ; colHigh[1] = 0f;  colHigh[2] = 0f;
                break;
            case 2:
                colorPrimary[0] = 0.09019608f ; colorPrimary[1] = 0.8352941f; colorPrimary[2] = 0.09019608f;
                colorSecondary[0] = 1f  ; colorSecondary[1] = 0.9411765f;  colorSecondary[2] = 0f;
                colorHighlight[0] = 0.98039216f; colorHighlight[1] = 0.98039216f;  colorHighlight[2] = 0.98039216f;
                colorText[0] = 0f ; colorText[1] = 0.98039216f;  colorText[2] = 0.98039216f;
                colHigh[0] = 0.98039216f       ; colHigh[1] = 0.13725491f;  colHigh[2] = 1f;
                break;
            case 3:
                colorPrimary[0] = 0.92156863f  ; colorPrimary[1] = 0.29411766f; colorPrimary[2] = 0.92156863f;
                colorSecondary[0] = 1f          ; colorSecondary[1] = 0.98039216f;  colorSecondary[2] = 0f;
                colorHighlight[0] = 0.6f        ; colorHighlight[1] = 0.8509804f;  colorHighlight[2] = 0.91764706f;
                colorText[0] = 0f               ; colorText[1] = 0.98039216f;  colorText[2] = 0.98039216f;
                colHigh[0] = 0.98039216f      ; colHigh[1] = 0.13725491f;  colHigh[2] = 1f;
                break;
            case 4:
                colorPrimary[0] = 1f    ; colorPrimary[1] = 0.92156863f;  colorPrimary[2] = 0.92156863f;
                colorSecondary[0] = 1f  ; colorSecondary[1] = 0.9019608f;  colorSecondary[2] = 0.9019608f;
                colorHighlight[0] = 0.99215686f; colorHighlight[1] = 0.99215686f;  colorHighlight[2] = 0.003921569f;
                colorText[0] = 1f       ; colorText[1] = 1f;  colorText[2] = 1f;
                colHigh[0] = 1f         ; colHigh[1] = 0.6f;  colHigh[2] = 0.80784315f;
                break;
            default:
                colorPrimary[0] = 0.52156866f ; colorPrimary[1] = 0.69411767f; colorPrimary[2] = 0.9843137f;
                colorSecondary[0] = 0.7058824f ; colorSecondary[1] = 0.9411765f;  colorSecondary[2] = 0.9843137f;
                colorHighlight[0] = 0.94509804f; colorHighlight[1] = 0.30980393f;  colorHighlight[2] = 0.039215688f;
                colorText[0] = 1f       ; colorText[1] = 1f; colorText[2] = 1f;
                colHigh[0] = 1f         ; colHigh[1] = 0.95f;  colHigh[2] = 0.03f;
                break;
        }

        // Chart geometry in frame-local coordinates
        innerWidth = width * 0.985f;
        innerHeight = height * 0.95f;
        // Centers the frame horizontally in width; with width 1000, innerWidth is 985 and
        // frameLeft is 7.5.
        frameLeft = 0 + (width / 2f) - (innerWidth / 2f);
        // Provisional vertical centering, recomputed once the real row height is known.
        frameBottom = offsetY + (height / 2f) - (innerHeight / 2f);
        chartLeft = frameLeft + 5f;
        chartBottom = frameBottom + 5f;
        labelWidth = ((innerWidth - 10f - 10f) / 5f) * 2f;
        // The label cell plus five bars, each with a 2-unit gap before it, take innerWidth - 10.
        // Starting 5 units in, the cells leave exactly 5 units on both sides of the frame.
        barWidth = ((innerWidth - 10f - 10f) - labelWidth) / 5f;

        // The first row-height estimate splits innerHeight, less 10 units of margin, evenly across
        // n rows. With n of zero this float division yields Infinity rather than throwing, and the
        // row loops run zero times.
        int n = data.getHandCount();
        // compute itemHeight after we know number of items
        float itemHeight = (innerHeight - 10f) / n;

        // Widest value text for each digit count (1 to 5 digits) across all stats and items
        int[] maxDigitsPerCol = new int[]{0,0,0,0,0};
        // s runs over the five value columns 1 to 5 passed to getPayout; getRank(i) gives the key
        // that getPayout and ItemNames take for row i.
        for (int s = 1; s < 6; s++) {
            for (int i = 0; i < n; i++) {
                int value = data.getPayout(data.getRank(i), s);
                String numStr = Integer.toString(value);
                // Buckets values by character count, and bucket c keeps the widest (c+1)-character
                // value. Every payout must print in one to five characters; a value such as 100000
                // would index past the five slots and throw.
                maxDigitsPerCol[numStr.length() - 1] = Math.max(maxDigitsPerCol[numStr.length() - 1], FontMetrics.measureText(numStr));
            }
        }
        // cap stat scale by a fraction of barWidth and itemHeight
        final float statMaxScaleFactor = 0.95f;
        final float statMaxHeightFactor = 0.98f;
        float[] statFontScales = new float[5];
        float statMaxGlyphHeightNormalized = 0f;
        // Each bucket gets its own scale so values of equal length share a size. The tallest
        // scaled glyph (64 units times the scale) among buckets that held any value becomes a
        // lower bound on row height.
        for (int c = 0; c < 5; c++) {
            // Size.fit gets the text width, the 64-unit glyph height, and bounds of 95% of a bar's
            // width by 98% of the estimated row height; only its scale is kept.
            statFontScales[c] = Size.fit(maxDigitsPerCol[c], 64f, barWidth * statMaxScaleFactor, itemHeight * statMaxHeightFactor).scale;
            // Empty buckets still get a scale but must not raise the row height.
            if (maxDigitsPerCol[c] != 0) {
                float glyphHeight = statFontScales[c] * 64f;
                if (glyphHeight > statMaxGlyphHeightNormalized) statMaxGlyphHeightNormalized = glyphHeight;
            }
        }

        // Compute font scale such that the glyph height fits itemHeight and width fits labelWidth
        float nameMaxWidth = 0f;
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            // Uppercased with the root locale so letters land in the drawable '!' to '`' range
            // whatever the device locale is.
            names[i] = ItemNames.getName(data.getRank(i)).toUpperCase(Locale.ROOT);
            float w = FontMetrics.measureText(names[i]);
            if (w > nameMaxWidth) nameMaxWidth = w;
        }
        final float labelMaxScaleFactor = 0.95f;
        final float labelMaxHeightFactor = 0.98f;
        // One scale, fitted to the widest name, serves every name.
        float scaledFit = Size.fit(nameMaxWidth, 64f, labelWidth * labelMaxScaleFactor, itemHeight * labelMaxHeightFactor).scale;
        // Row height is the larger of the name and value glyph heights
        itemHeight = 64f * scaledFit;
        // itemHeight now comes from text size instead of the estimate. For example, a name scale
        // of 0.8 and value glyphs 45 units tall give max(51.2, 45) = 51.2.
        itemHeight = Math.max(itemHeight, statMaxGlyphHeightNormalized);
        // Update geometry positions and text to render in frame-local frame
        float labelPadding = (labelWidth * (1f - labelMaxScaleFactor)) / 2f; // small inner padding
        // The frame is resized to hug the rows. With 9 rows of 51.2 the list is 460.8 tall and
        // innerHeight becomes 470.8; frameBottom and chartBottom are then recentered, while the
        // width-derived fields keep their values.
        float listHeight = itemHeight * data.getHandCount();
        innerHeight = listHeight + 10f;
        frameBottom = offsetY + (height / 2f) - (innerHeight / 2f);
        chartBottom = frameBottom + 5f;

        // Build PayTableText with frame-local coordinates using computed metrics

        textMesh.labels.clear();
        // Labels are appended in a fixed order that drawOthers callers index into: the n names
        // first, then each value column's n values for columns 1 to 5, giving 6n labels.
        final LinkedList<TextLabel> texts = textMesh.labels;
        // Holds the row count, which bounds both label loops.
        int totalNameChars = data.getHandCount();
        float firstItemTop = frameBottom + innerHeight - 4f - itemHeight;
        // Centers the name glyphs vertically in their row. It is zero when the names set the row
        // height and positive when the values did.
        float textVerticalBias = ((itemHeight / 2f) - ((64f * scaledFit) / 2f));
        // names
        for (int i = 0; i < totalNameChars; i++) {
            String name = names[i];
            float baseX = chartLeft + labelPadding;
            float baseY = firstItemTop - (i * itemHeight) + textVerticalBias; // small vertical bias
            TextLabel label = new TextLabel();
            label.text = name;
            // The three TextLabel fields act as a triple here: offsetX keeps the font scale,
            // offsetY the x of the first glyph and scale the y of the glyph bottom. The glyph pass
            // reads them back the same way.
            label.offsetX = scaledFit;
            label.offsetY = baseX;
            label.scale = baseY;
            texts.addLast(label);
        }

        // stats
        for (int s = 1; s <= 5; s++) {
            for (int i = 0; i < totalNameChars; i++) {
                String numStr = Integer.toString(data.getPayout(data.getRank(i), s));
                int digits = numStr.length();
                int col = digits - 1;
                // Same column x as the bar cells built later: the label cell, then each bar
                // preceded by its own 2-unit gap.
                float columnLeft = chartLeft + labelWidth + 2f + ((s - 1) * (barWidth + 2f));
                float tw = FontMetrics.measureText(numStr);
                float scaledWidth = tw * statFontScales[col];
                // Centers the text in the bar; for barWidth 115.8 and a scaled width of 40, it
                // starts 37.9 units into the column.
                float baseX = columnLeft + (barWidth / 2f) - (scaledWidth / 2f);
                // Vertically centered in the row, using the scale of this value's digit-count
                // bucket.
                float baseY = firstItemTop - (i * itemHeight) + (itemHeight / 2f) - ((64f * statFontScales[col]) / 2f);
                TextLabel label = new TextLabel();
                label.text = numStr;
                label.offsetX = statFontScales[col];
                label.offsetY = baseX;
                label.scale = baseY;
                texts.addLast(label);
            }
        }

        // One draw range per label; only characters '!' up to '`' produce glyphs
        int labelCount = texts.size();
        textMesh.ranges = new DrawRange[labelCount];
        int glyphCount = 0;
        for (int i = 0; i < labelCount; i++) {
            TextLabel label = texts.get(i);
            DrawRange range = new DrawRange();
            String text = label.text;
            int length = text.length();
            int drawable = 0;
            for (int k = 0; k < length; k++) {
                char ch = text.charAt(k);
                if (ch >= '!' && ch < 'a') {
                    drawable++;
                }
            }
            textMesh.ranges[i] = range;
            glyphCount += drawable;
        }
        // Per glyph this allocates 4 vertices of x,y,z, 4 texture pairs and 6 short indices, which
        // take 12 bytes.
        textMesh.vertices = GLUtil.floatBuffer(glyphCount * 12);
        textMesh.texCoords = GLUtil.floatBuffer(glyphCount * 8);
        // Made with native byte order because it is viewed as shorts for GL rather than created
        // through GLUtil.
        ByteBuffer indexBytes = ByteBuffer.allocateDirect(glyphCount * 12);
        indexBytes.order(ByteOrder.nativeOrder());
        textMesh.indices = indexBytes.asShortBuffer();
        for (int i = 0; i < labelCount; i++) {
            TextLabel label = texts.get(i);
            DrawRange range = textMesh.ranges[i];
            // start and end are positions in shorts within the shared index buffer, so each
            // label's triangles form one contiguous slice.
            range.start = textMesh.indices.position();
            String text = label.text;
            float penX = label.offsetY;
            float glyphBottom = label.scale;
            float scale = label.offsetX;
            FloatBuffer vertices = textMesh.vertices;
            FloatBuffer texCoords = textMesh.texCoords;
            ShortBuffer indices = textMesh.indices;
            int length = text.length();
            // Every glyph in a label is 64 units times the label's scale tall, measured up from
            // glyphBottom.
            float glyphTop = scale * 64f + glyphBottom;
            for (int k = 0; k < length; k++) {
                int ch = text.charAt(k);
                if (ch == ' ') {
                    // A space advances the pen by a quarter cell (16 of 64 units) but emits no
                    // quad. Other characters outside the range neither draw nor advance.
                    penX = scale * 16f + penX;
                } else if (ch >= '!' && ch < 'a') {
                    // Rebases the character to 0..63, its slot in font_width and in the 64-cell
                    // atlas.
                    ch -= '!';
                    float glyphWidth = FontMetrics.font_width[ch];
                    float glyphRight = glyphWidth * scale + penX;
                    // The font atlas is an 8x8 grid, first row at the top
                    int atlasRow = 7 - ch / 8;
                    // For index 10, atlasRow is 6 and atlasCol is 2, which gives u0 0.25 and v0
                    // 0.75.
                    int atlasCol = ch % 8;
                    // Vertex number of this quad's first corner, derived from the count of floats
                    // already written.
                    int firstVertex = vertices.position() / 3;
                    vertices.put(penX);
                    vertices.put(glyphBottom);
                    vertices.put(0f);
                    vertices.put(glyphRight);
                    vertices.put(glyphBottom);
                    vertices.put(0f);
                    vertices.put(glyphRight);
                    vertices.put(glyphTop);
                    vertices.put(0f);
                    vertices.put(penX);
                    vertices.put(glyphTop);
                    vertices.put(0f);
                    float u0 = atlasCol * 0.125f;
                    float v0 = atlasRow * 0.125f;
                    float v1 = v0 + 0.125f;
                    // Crops the texture to the glyph's own width, a fraction of the 64-unit cell,
                    // so narrow glyphs don't pick up neighboring cells.
                    float u1 = glyphWidth / 64f * 0.125f + u0;
                    texCoords.put(u0);
                    texCoords.put(v0);
                    texCoords.put(u1);
                    texCoords.put(v0);
                    texCoords.put(u1);
                    texCoords.put(v1);
                    texCoords.put(u0);
                    texCoords.put(v1);
                    // Only the low 16 bits of the vertex number are kept, so a mesh with more than
                    // 65536 vertices would wrap.
                    short first = (short) firstVertex;
                    // Two counterclockwise triangles, corners 0-1-2 and 0-2-3, cover the quad.
                    indices.put(first);
                    indices.put((short) (first + 1));
                    short third = (short) (first + 2);
                    indices.put(third);
                    indices.put(first);
                    indices.put(third);
                    indices.put((short) (first + 3));
                    // Glyphs are placed edge to edge with no extra spacing.
                    penX = glyphRight;
                }
            }
            range.end = textMesh.indices.position();
        }
        // Rewinds all three buffers so a reader starts at the first element; the range positions
        // are absolute and stay valid.
        textMesh.vertices.position(0);
        textMesh.texCoords.position(0);
        textMesh.indices.position(0);

        // Chart rectangles
        ChartData dataLocal = data;
        float itemHeightLocal = itemHeight;
        float chartLeftLocal = chartLeft;
        float chartBottomLocal = chartBottom;
        float labelWidthLocal = labelWidth;
        float barWidthLocal = barWidth;
        int totalItems = dataLocal.getHandCount();
        // Six rectangles per row: the name cell and the five value cells.
        int totalBars = totalItems * 6;
        float[] barVerticesArr = new float[totalBars * 4 * 3];
        float[] barColorsArr = new float[totalBars * 4 * 4];
        short[] barIndicesArr = new short[totalBars * 6];
        // left and top hold the bottom and top y of the current row. Bar rows start at chartBottom
        // and climb, so bar row 0 is the lowest while text row 0 is the highest.
        float left = chartBottomLocal;
        float top = chartBottomLocal + itemHeightLocal;
        float[] colorPrim = new float[3];
        float[] colorSpec = new float[3];
        switch (theme) {
            case 1:
                colorPrim[0] = 0.06666667f; colorPrim[1] = 0.06666667f; colorPrim[2] = 0.06666667f;
                colorSpec[0] = 0.02745098f; colorSpec[1] = 0.02745098f; colorSpec[2] = 0.02745098f;
                break;
            case 2:
                colorPrim[0] = 0.007843138f; colorPrim[1] = 0.30980393f; colorPrim[2] = 0.007843138f;
                colorSpec[0] = 0.007843138f; colorSpec[1] = 0.49803922f; colorSpec[2] = 0.007843138f;
                break;
            case 3:
                colorPrim[0] = 0.23137255f; colorPrim[1] = 0f; colorPrim[2] = 0.34509805f;
                colorSpec[0] = 0.28627452f; colorSpec[1] = 0f; colorSpec[2] = 0.42352942f;
                break;
            case 4:
                colorPrim[0] = 0.6666667f; colorPrim[1] = 0f; colorPrim[2] = 0f;
                colorSpec[0] = 0.7058824f; colorSpec[1] = 0f; colorSpec[2] = 0f;
                break;
            default: {
                colorPrim[0] = 0.105882354f; colorPrim[1] = 0.003921569f; colorPrim[2] = 0.39607844f;
                colorSpec[0] = 0.14901961f; colorSpec[1] = 0.03137255f; colorSpec[2] = 0.49019608f;
                break;
            }
        }

        for (int row = 0; row < totalItems; row++) {
            float r, g, b;
            // Even rows take colorPrim and odd rows take colorSpec, which gives alternating
            // stripes.
            if (row % 2 == 0) {
                r = colorPrim[0];
                g = colorPrim[1];
                b = colorPrim[2];
            } else {
                r = colorSpec[0];
                g = colorSpec[1];
                b = colorSpec[2];
            }

            int statistics = 6;
            int numRects = statistics;
            for (int col = 0; col < numRects; col++) {
                float xStart, xEnd;
                if (col == 0) {
                    xStart = chartLeftLocal;
                    xEnd = xStart + labelWidthLocal;
                } else {
                    // Matches the columnLeft used for the value labels, so their text sits
                    // centered in these cells.
                    xStart = chartLeftLocal + labelWidthLocal + 2f + ((col - 1) * (barWidthLocal + 2f));
                    xEnd = xStart + barWidthLocal;
                }

                // Rectangles get four vertices each, numbered row by row; row 2, column 3 starts
                // at vertex (2*6+3)*4 = 60.
                int vertexBase = (row * numRects + col) * 4;
                barVerticesArr[vertexBase * 3    ] = xStart;
                barVerticesArr[vertexBase * 3 + 1] = left;
                barVerticesArr[vertexBase * 3 + 2] = 0f;

                barVerticesArr[vertexBase * 3 + 3] = xEnd;
                barVerticesArr[vertexBase * 3 + 4] = left;
                barVerticesArr[vertexBase * 3 + 5] = 0f;

                barVerticesArr[vertexBase * 3 + 6] = xEnd;
                barVerticesArr[vertexBase * 3 + 7] = top;
                barVerticesArr[vertexBase * 3 + 8] = 0f;

                barVerticesArr[vertexBase * 3 + 9] = xStart;
                barVerticesArr[vertexBase * 3 + 10] = top;
                barVerticesArr[vertexBase * 3 + 11] = 0f;

                // Alpha components are left at zero
                int colorBase = vertexBase * 4;
                for (int v = 0; v < 4; v++) {
                    barColorsArr[colorBase + v * 4    ] = r;
                    barColorsArr[colorBase + v * 4 + 1] = g;
                    barColorsArr[colorBase + v * 4 + 2] = b;
                }
            }
            // The next row starts where this one ended, with no gap between rows.
            left = top;
            top += itemHeightLocal;
        }

        barVertices = GLUtil.floatBuffer(barVerticesArr);
        barColors = GLUtil.floatBuffer(barColorsArr);

        // Same 0-1-2, 0-2-3 pattern as the glyphs, offset by four vertices per rectangle.
        for (int i = 0; i < totalBars; i++) {
            int base = i * 4;
            int idx = i * 6;
            barIndicesArr[idx]     = (short)(base);
            barIndicesArr[idx + 1] = (short)(base + 1);
            barIndicesArr[idx + 2] = (short)(base + 2);
            barIndicesArr[idx + 3] = (short)(base);
            barIndicesArr[idx + 4] = (short)(base + 2);
            barIndicesArr[idx + 5] = (short)(base + 3);
        }
        barIndices = GLUtil.shortBuffer(barIndicesArr);

        // Background frame and column separators
        float bgLeft = frameLeft;
        // The outer frame edges; the inner rectangle sits 5 units inside them.
        float bgRight = frameLeft + innerWidth;
        float bgBottom = frameBottom;
        float bgTop = frameBottom + innerHeight;

        float gradientOffset = 5f;
        float innerLeft = bgLeft + gradientOffset;
        float innerRight = bgRight - gradientOffset;
        float innerBottom = bgBottom + gradientOffset;
        float innerTop = bgTop - gradientOffset;

        float[] colorOuter = new float[3];
        float[] colorInner = new float[3];
        switch (theme) {
            case 1:
                colorOuter[0] = 0.23529412f; colorOuter[1] = 0.050980393f; colorOuter[2] = 0.050980393f;
                colorInner[0] = 0.15686275f; colorInner[1] = 0.039215688f; colorInner[2] = 0.039215688f;
                break;
            case 2:
            case 3:
                colorOuter[0] = 0.78431374f; colorOuter[1] = 0.78431374f; colorOuter[2] = 0f;
                colorInner[0] = 0f; colorInner[1] = 0f; colorInner[2] = 0.09803922f;
                break;
            case 4:
                colorOuter[0] = 0.47058824f; colorOuter[1] = 0f; colorOuter[2] = 0f;
                colorInner[0] = 0.078431375f; colorInner[1] = 0f; colorInner[2] = 0f;
                break;
            default: {
                colorOuter[0] = 0.20784314f; colorOuter[1] = 0.14509805f; colorOuter[2] = 0.68235296f;
                colorInner[0] = 0.14901961f; colorInner[1] = 0.42745098f; colorInner[2] = 0.92941177f;
                break;
            }
        }

        // 28 vertices: 8 for the frame ring and 4 for each of the 5 separators. The 54 indices
        // cover 8 ring triangles plus 10 separator triangles.
        float[] bgVertices = new float[28 * 3];
        float[] bgColors = new float[28 * 4];
        short[] bgIndices = new short[18 * 3]; // 18 triangles total

        for (int i = 4; i < 28; i += 4) bgColors[i] = 1f;

        // Outer vertices
        bgVertices[0]  = bgLeft; bgVertices[1]  = bgBottom; bgVertices[2]  = 0f;
        bgVertices[3]  = bgRight; bgVertices[4]  = bgBottom; bgVertices[5]  = 0f;
        bgVertices[6]  = bgRight; bgVertices[7]  = bgTop;    bgVertices[8]  = 0f;
        bgVertices[9]  = bgLeft;  bgVertices[10] = bgTop;    bgVertices[11] = 0f;

        // Inner vertices
        bgVertices[12] = innerLeft; bgVertices[13] = innerBottom; bgVertices[14] = 0f;
        bgVertices[15] = innerRight; bgVertices[16] = innerBottom; bgVertices[17] = 0f;
        bgVertices[18] = innerRight; bgVertices[19] = innerTop;    bgVertices[20] = 0f;
        bgVertices[21] = innerLeft;  bgVertices[22] = innerTop;    bgVertices[23] = 0f;

        // Frame colors (outer and inner vertices)
        for (int i = 0; i < 8; i++) {
            bgColors[i*4]     = colorOuter[0];
            bgColors[i*4 + 1] = colorOuter[1];
            bgColors[i*4 + 2] = colorOuter[2];
        }

        int baseInner = 8;
        for (int c = 0; c < 5; c++) {
            int v = baseInner + c * 4;
            // Each separator fills the 2-unit gap just before a value column, starting at the
            // label cell's right edge; there is none after the last bar.
            float colX0 = chartLeft + labelWidth + c * (barWidth + 2f);
            float colX1 = colX0 + 2f;

            // Spans exactly the row stack, since innerBottom equals chartBottom and innerTop
            // equals chartBottom plus listHeight.
            bgVertices[v * 3     ] = colX0; bgVertices[v * 3 + 1] = innerBottom; bgVertices[v * 3 + 2] = 0f; // BL
            bgVertices[v * 3 + 3] = colX1; bgVertices[v * 3 + 4] = innerBottom; bgVertices[v * 3 + 5] = 0f; // BR
            bgVertices[v * 3 + 6] = colX1; bgVertices[v * 3 + 7] = innerTop;    bgVertices[v * 3 + 8] = 0f; // TR
            bgVertices[v * 3 + 9] = colX0; bgVertices[v * 3 + 10] = innerTop;    bgVertices[v * 3 + 11] = 0f; // TL

            for (int vi = 0; vi < 4; vi++) {
                bgColors[(v + vi) * 4    ] = colorInner[0];
                bgColors[(v + vi) * 4 + 1] = colorInner[1];
                bgColors[(v + vi) * 4 + 2] = colorInner[2];
            }
        }

        backgroundVertices = GLUtil.floatBuffer(bgVertices);
        backgroundColors = GLUtil.floatBuffer(bgColors);

        int idx = 0;
        // Outer frame quads
        bgIndices[idx++] = 0; bgIndices[idx++] = 1; bgIndices[idx++] = 5;
        bgIndices[idx++] = 0; bgIndices[idx++] = 5; bgIndices[idx++] = 4;
        bgIndices[idx++] = 5; bgIndices[idx++] = 1; bgIndices[idx++] = 2;
        bgIndices[idx++] = 5; bgIndices[idx++] = 2; bgIndices[idx++] = 6;
        bgIndices[idx++] = 7; bgIndices[idx++] = 6; bgIndices[idx++] = 2;
        bgIndices[idx++] = 7; bgIndices[idx++] = 2; bgIndices[idx++] = 3;
        bgIndices[idx++] = 0; bgIndices[idx++] = 4; bgIndices[idx++] = 7;
        bgIndices[idx++] = 0; bgIndices[idx++] = 7; bgIndices[idx++] = 3;

        // Column separators — 5 quads (each has 4 verts)
        int innerBaseIdx = 8;
        for (int c = 0; c < 5; c++) {
            int v = innerBaseIdx + c * 4;
            bgIndices[idx++] = (short)(v);     // 0
            bgIndices[idx++] = (short)(v + 1); // 1
            bgIndices[idx++] = (short)(v + 2); // 2
            bgIndices[idx++] = (short)(v);     // 0
            bgIndices[idx++] = (short)(v + 2); // 2
            bgIndices[idx++] = (short)(v + 3); // 3
        }

        backgroundIndices = GLUtil.shortBuffer(bgIndices);

        // Drop shadow below and to the right of the frame
        float borderThickness = 2f;
        float borderLeft = frameLeft + borderThickness;
        float borderRight = frameLeft + innerWidth + borderThickness;
        float borderBottom = frameBottom - borderThickness;
        // Equals the frame top minus 2, because borderBottom is frameBottom minus 2.
        float borderTop = innerHeight + borderBottom;
        float[] borderVerticesArr = new float[] {
                // First quad: bottom edge
                borderLeft,        frameBottom,     0f,
                borderLeft,        borderBottom,    0f,
                borderRight,       borderBottom,    0f,
                frameLeft + innerWidth, frameBottom, 0f,
                // Second quad: right edge
                frameLeft + innerWidth, borderTop,  0f,
                borderRight,       borderTop,       0f
        };

        float[] borderColorsArr = new float[] {
                0.57f, 0.57f, 0.57f, 0.25f,
                0.57f, 0.57f, 0.57f, 0.25f,
                0.57f, 0.57f, 0.57f, 0.25f,
                0.57f, 0.57f, 0.57f, 0.25f,
                0.57f, 0.57f, 0.57f, 0.25f,
                0.57f, 0.57f, 0.57f, 0.25f
        };

        // Vertex 2, the shadow's lower-right corner, is shared by all four triangles.
        short[] borderIndicesArr = new short[] {
                // First quad (two triangles)
                2, 0, 1,
                2, 3, 0,
                // Second quad (two triangles)
                2, 4, 3,
                2, 5, 4
        };
        borderVertices = GLUtil.floatBuffer(borderVerticesArr);
        // Colors and indices never change between builds, so they are made once; the vertices
        // follow the frame and are remade each time.
        if (borderColors == null) borderColors = GLUtil.floatBuffer(borderColorsArr);
        if (borderIndices == null) borderIndices = GLUtil.shortBuffer(borderIndicesArr);

        // Sized one value column wide by listHeight tall and colored from the theme's colHigh.
        highlight = new ColorRect(
                barWidthLocal,
                listHeight,
                colHigh[0],
                colHigh[1],
                colHigh[2]
        );

        // Reached only after every buffer above has been replaced.
        built = true;
    }

    /**
     * Sets the GL current color, with alpha 1, for the bar at barIndex, where 0 is the name cell
     * and 1 to 5 are value columns; highlightIndex 2 highlights bar 3.
     */
    public final void setBarColor(GL10 gl, int barIndex) {
        if (barIndex == 0) {
            gl.glColor4f(colorPrimary[0], colorPrimary[1], colorPrimary[2], 1f);
        } else if (barIndex == highlightIndex + 1) {
            gl.glColor4f(colorHighlight[0], colorHighlight[1], colorHighlight[2], 1f);
        } else {
            gl.glColor4f(colorSecondary[0], colorSecondary[1], colorSecondary[2], 1f);
        }
    }
}
