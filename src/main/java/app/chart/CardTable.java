package app.chart;

import com.weldavel.game.GLUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Holds the card slots and the buffers used to render them.
 */
public final class CardTable {
	/**
	 * The width of a card slot.
	 */
	public float width;
	/**
	 * The height of a card slot.
	 */
	public float height;
	public FloatBuffer cardVertices;
	public FloatBuffer overlayVertices;
	/**
	 * The card slots.
	 */
	public final CardSlot[] slots = new CardSlot[4];
	/**
	 * Colours running from (0, 0, 0.353) to (0, 0.49, 0.749) and back.
	 */
	public final FloatBuffer activeColors;
	/**
	 * Colours running from (0.157, 0, 0) to (1, 0.078, 0) and back.
	 */
	public final FloatBuffer selectedColors;
	/**
	 * Colours running from (0.1, 0.1, 0.1) to (0.55, 0.55, 0.55) and back.
	 */
	public final FloatBuffer dimColors;
	/**
	 * Triangle indices for a strip of three quads over eight vertices.
	 */
	public final ShortBuffer slotIndices;
	/**
	 * Four translucent white colours for a single quad.
	 */
	public final FloatBuffer highlightColors;
	/**
	 * Triangle indices for a single quad.
	 */
	public final ShortBuffer highlightIndices;

	public CardTable() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new CardSlot(this);
		}
		// These eight-colour strips are dark at both ends and light in the middle, matching the
		// eight-vertex layout of slotIndices.
		activeColors = createBoxColors(
				0.0F, 0.0F, 0.3529412F,
				0.0F, 0.49019608F, 0.7490196F
		);
		selectedColors = createBoxColors(
				0.15686275F, 0.0F, 0.0F,
				1.0F, 0.078431375F, 0.0F
		);
		dimColors = createBoxColors(
				.1f, .1f, .1f,
				.55f, .55f, .55f
		);
		// Vertices pair up as (0,1), (2,3), (4,5) and (6,7), and each neighbouring pair forms a
		// quad of two triangles: 3 quads and 18 indices.
		slotIndices = GLUtil.shortBuffer(new short[]{0, 1, 3, 0, 3, 2, 2, 3, 5, 2, 5, 4, 4, 5, 7, 4, 7, 6});
		highlightColors = GLUtil.floatBuffer(new float[]{
				1, 1, 1, .15f,
				1, 1, 1, .15f,
				1, 1, 1, .15f,
				1, 1, 1, .15f,
		});

		highlightIndices = GLUtil.shortBuffer(new short[]{0, 1, 2, 0, 2, 3});
	}

	/**
	 * @return Eight opaque RGBA colours: two of {@code (x0, y0, z0)}, four of
	 * {@code (x1, y1, z1)}, then two of {@code (x0, y0, z0)}.
	 */
	public static FloatBuffer createBoxColors(float x0, float y0, float z0,
			float x1, float y1, float z1) {
		return GLUtil.floatBuffer(new float[]{
				x0, y0, z0, 1.f,
				x0, y0, z0, 1.f,
				x1, y1, z1, 1.f,
				x1, y1, z1, 1.f,
				x1, y1, z1, 1.f,
				x1, y1, z1, 1.f,
				x0, y0, z0, 1.f,
				x0, y0, z0, 1.f,
		});
	}

	/**
	 * Assigns a new card to be rendered on the specified slot.
	 *
	 * @param index The zero based index of the card slot to assign the card to.
	 *              <p>Must be {@code [0, slots.length)} to prevent {@link ArrayIndexOutOfBoundsException}.
	 * @param text The new text to be put onto the card slot. {@code null} is fine.
	 */
	public final void setCard(int index, TextMesh text) {
		CardSlot card = slots[index];
		card.card = text;
		// A null text clears the slot and leaves its previous offsets in place.
		if (text == null) {
			return;
		}
		// This centres the text, so width and height must be set first. A width of 100 and a text
		// width of 40 give x = 30.
		card.x = width / 2.f - text.width / 2.f;
		card.y = height / 2.f - text.lineHeight / 2.f;
	}
}
