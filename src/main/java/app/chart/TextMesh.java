package app.chart;

import com.weldavel.game.GLUtil;
import com.weldavel.game.Texture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Contains the vertex information for rendering a single string.
 */
public final class TextMesh {
	/**
	 * The X position, Y position, Z = 0 of the vertices defining this text.
	 */
	public final FloatBuffer vertices;
	/**
	 * The texture coordinates for each character.
	 */
	public final FloatBuffer texCoords;
	/**
	 * The proper order in which vertices must be drawn. Each character is
	 * drawn in the order 0, 1, 2, 0, 2, 3 where 0, 1, 2, 3 is the order of the
	 * vertices describing it.
	 * <pre>
	 * 0---1
	 * | \ |
	 * 3---2
	 * </pre>
	 */
	public final ShortBuffer indices;
	/** The font used to render this text. */
	public final FontMetrics font;
	/** The horizontal length of this text. */
	public final float width;
	/** The height of each glyph */
	public final float lineHeight;

	/**
	 * @param font The font to be used to draw this text
	 * @param string The text that this mesh is to render
	 * @param posX The X coordinate of this text
	 * @param posY The Y coordinate of this text
	 * @param vSpacing The scale applied to the glyph sizes.
	 */
	public TextMesh(FontMetrics font, String string, float posX, float posY,
			float vSpacing) {
		this.font = font;
		// Spaces produce no quad, so every buffer is sized by the non-space characters only.
		int spaces = 0;
		int i;
		for (i = 0; i < (string.length()); i++) {
			if (' ' == string.charAt(i)) {
				spaces += 1;
			}
		}
		// Each glyph takes 4 vertices with 3 floats each, 2 texture floats per vertex, and 6 short
		// indices of 2 bytes. For "AB C" that is 12 vertices, 36 and 24 floats, and 36 bytes.
		int numVertices = 4 * (string.length() - spaces);
		vertices = GLUtil.floatBuffer(3 * numVertices);
		texCoords = GLUtil.floatBuffer(2 * numVertices);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(2 * 6 * (string.length() - spaces));
		// GL reads a direct buffer in native byte order.
		byteBuffer.order(ByteOrder.nativeOrder());
		indices = byteBuffer.asShortBuffer();
		float x = posX;
		// Glyphs are 64 units tall at scale 1.
		lineHeight = vSpacing * 64.0F;
		float y = posY + lineHeight;
		int letter = 0;
		for (i = 0; i < (string.length()); i++) {
			int c = string.charAt(i);
			if (c == FontMetrics.FONT_SPACE) {
				// A space advances 16 units at scale 1, matching measureText.
				x += 16.0F * vSpacing;
			} else if (c >= FontMetrics.FIRST_GLYPH
					&& c < FontMetrics.FIRST_GLYPH
					+ FontMetrics.FONT_SIZE) {
				c -= FontMetrics.FIRST_GLYPH;
				float xv = x + vSpacing
						* FontMetrics.font_width[c];
				vertices.put(x);
				vertices.put(posY);
				vertices.put(0);
				vertices.put(xv);
				vertices.put(posY);
				vertices.put(0);
				vertices.put(xv);
				vertices.put(y);
				vertices.put(0);
				vertices.put(x);
				vertices.put(y);
				vertices.put(0);
				// The atlas has 8 glyphs per row, with rows counted from the bottom. For glyph 10,
				// top row 1 becomes row 6 and column 2 gives u = 0.25 and v = 0.75.
				int row = 7 - c / FontMetrics.thing_per_row;
				int column = c % FontMetrics.thing_per_row;
				float u = ((float) column)
						/ (float) FontMetrics.thing_per_row;
				float v = ((float) row)
						/ (float) FontMetrics.thing_per_row;
				// The glyph width as a fraction of its 64-wide cell.
				float uw = ((float) FontMetrics.font_width[c])
						/ 64.0F / (float) FontMetrics.thing_per_row;
				float vv = v + 1f / (float) FontMetrics.thing_per_row;
				texCoords.put(u);
				texCoords.put(v);
				texCoords.put(u + uw);
				texCoords.put(v);
				texCoords.put(u + uw);
				texCoords.put(vv);
				texCoords.put(u);
				texCoords.put(vv);
				// Indices are shorts, so at most 8191 glyphs fit (8191 × 4 + 3 = 32767).
				indices.put((short) (letter * 4));
				indices.put((short) (letter * 4 + 1));
				indices.put((short) (letter * 4 + 2));
				indices.put((short) (letter * 4));
				indices.put((short) (letter * 4 + 2));
				indices.put((short) (letter * 4 + 3));
				x = xv;
				letter += 1;
			}
		}
		// The width includes trailing spaces. All three buffers are rewound so GL reads them from
		// the start.
		width = x - posX;
		((Buffer) vertices).position(0);
		((Buffer) texCoords).position(0);
		((Buffer) indices).position(0);
	}

	/**
	 * Draws this text mesh.
	 * @param gl The tool for rendering this text
	 */
	public final void draw(GL10 gl) {
		((Texture) font.assets).bind();
		GLUtil.textureMode(gl);
		gl.glEnable(GL10.GL_BLEND);
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		// The count drawn is the index buffer's capacity, 6 per non-space character.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		// Draw the vertices as triangles
		gl.glDrawElements(
				GL10.GL_TRIANGLES,
				(indices.capacity()),
				GL10.GL_UNSIGNED_SHORT,
				indices);
	}
}
