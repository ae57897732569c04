/*
 * An immutable record of one house ad, plus a static cache of the ad list and the kid mode it was
 * built for. Colours are int values; the text, description and icon are resource ids. rank orders
 * ads for RankComparator.
 */
package app.telvozo;

import java.util.ArrayList;

/**
 * One house ad: headline and description strings, the page it opens, its colours, icon and rank.
 */
public final class HouseAd {
    /**
     * The kid mode the cached house-ad list was built for.
     */
    public static Boolean cachedKidMode;
    /**
     * Both cache fields are static, so they last for the process and are shared by every caller.
     */
    public static ArrayList cached;

    public final int textRes;
    public final String url;
    public final int backgroundColor;
    public final int textColor;
    public final int buttonColor;
    public final int descriptionRes;
    public final int iconRes;
    public final int rank;

    public HouseAd(int textRes, String url, int backgroundColor, int textColor, int buttonColor, int descriptionRes, int iconRes, int rank) {
        this.textRes = textRes;
        this.url = url;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.buttonColor = buttonColor;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
        this.rank = rank;
    }

    /**
     * Takes the url after the colours and fixes rank at 0, so HouseAd(t, bg, fg, btn, u, d, i)
     * equals HouseAd(t, u, bg, fg, btn, d, i, 0).
     */
    public HouseAd(int textRes, int backgroundColor, int textColor, int buttonColor, String url, int descriptionRes, int iconRes) {
        this(textRes, url, backgroundColor, textColor, buttonColor, descriptionRes, iconRes, 0);
    }
}
