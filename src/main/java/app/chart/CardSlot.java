package app.chart;

/**
 * A place to put renderable cards.
 */
public final class CardSlot {
	public boolean pressed;
	public boolean enabled;
	public boolean selected;
	public boolean visible;
	/**
	 * The left boundary of the "hit box" of this card used to detect touches.
	 */
	public float left;
	/**
	 * The x offset that centres the card's text in the slot.
	 */
	public float x;
	/**
	 * The y offset that centres the card's text in the slot.
	 */
	public float y;
	/**
	 * The text shown on this slot.
	 */
	public TextMesh card;
	/**
	 * The table that owns this slot.
	 */
	public final CardTable table;

	/**
	 * @param table The {@link CardTable} that keeps track of a bunch of these.
	 */
	public CardSlot(CardTable table) {
		this.table = table;
	}

	/**
	 * @param x The X coordinate of the touch.
	 * @param y The Y coordinate of the touch.
	 *
	 * @return true iff both {@link #pressed} and {@link #enabled} are set and
	 *         the position is within the bounds of this card.
	 */
	public final boolean contains(float x, float y) {
		// Every slot shares the table's width and height. x is tested from left to left + width,
		// but y from 0 to the height whatever the slot, with both bounds inclusive.
		return pressed && enabled
				&& x >= left && x <= left + table.width
				&& y <= table.height && y >= 0;
	}
}
