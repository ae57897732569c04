/*
 * Holds advance widths for the character codes 33 to 96 and measures strings with them. The
 * constructor taking a GameApplication stores a ProfileStore in assets, while the one taking
 * GameAssets stores the loaded font texture. Only the second gives TextMesh.draw the Texture it
 * casts to.
 */
package app.chart;

import com.weldavel.game.GameAssets;
import com.weldavel.videopokerclassicfree.GameApplication;

public final class FontMetrics {
	static final int FIRST_GLYPH = 33;
	static final int FONT_SPACE = 32;
	/**
	 * Gives 64 glyphs, one for each entry of font_width.
	 */
	static final int FONT_SIZE = 97 - FIRST_GLYPH;
	public static final int[] font_width = new int[] { 21,
		31,           45,           37,           66,           45,           17,           28,           28,           37,           45,           19,           25,	19,           36,           37,
		37,           37,          37,          37,       37,          37,           37,           37,           37,           21,           21,				45,				45,	45,           32,           50,				40,
		40,           38,           43,				36,				34,           42,           44,	28,           29,           40,           33,	            49,           44,           44,
		38,           44,           41,           37,           35,           42,           40,           59,       40,       38,           36,				28,            36,			28,
		45,           37,           37 };
	/**
	 * The font atlas places 8 glyphs in each row, which TextMesh uses to find texture coordinates.
	 */
	static final int thing_per_row = 8;
	public final Object assets;

	public FontMetrics(GameApplication application) {
		assets = new ProfileStore(application.getApplicationContext());
	}

	public FontMetrics(GameAssets assets) {
		this.assets = assets.loadTexture("tex/font/v.png");
	}

	/**
	 * @param text The text whose horizontal length is to be computed.
	 *
	 * @return The horizontal length of text at scale 1.
	 */
	public static int measureText(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			// A space adds a fixed 16 with no glyph, and characters outside the glyph range add
			// nothing. For example "A!" maps to indices 32 and 0, giving 40 + 21 = 61.
			if (c == FONT_SPACE) {
				width += 16;
			} else if (c >= FIRST_GLYPH && c < FIRST_GLYPH + FONT_SIZE) {
				c -= FIRST_GLYPH;
				width += font_width[c];
			}
		}
		return width;
	}
}
