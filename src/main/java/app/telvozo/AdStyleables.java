package app.telvozo;

/**
 * The SmartAdView attributes: index 0 ad unit id, 1 kid mode.
 */
public final class AdStyleables {
    public static final int[] smartAdView = com.weldavel.telvozo.R.styleable.SmartAdView;
}
