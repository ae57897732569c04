/*
 * Static helpers: a lookup from rank code to a hand's display name, and a clamped smoothstep blend
 * between two values.
 */
package util;

/**
 * Hand names by rank code, and a clamped smooth interpolation.
 */
public final class ItemNames {
    private static final String[] NAMES = {
        "Jacks or Better", "Two Pair", "Three of a Kind", "Straight", "Flush", "Full House",
        "Four of a Kind", "Straight Flush", "Royal Flush", "", "Tens or Better",
        "Wild Royal Flush", "Five of a Kind", "Kings or Better", "Four Aces or Eights",
        "Four Sevens", "Four J, Q or K", "Four 2s-10s", "Four Aces", "Four 2s-4s", "Four 5s-Ks",
        "Four Deuces + Joker", "Four Deuces", "2-6 Royal"
    };

    /**
     * Codes outside 0 to 23 return an empty string instead of throwing.
     */
    public static String getName(int rankCode) {
        if (rankCode < 0 || rankCode >= NAMES.length) {
            return "";
        }
        return NAMES[rankCode];
    }

    /**
     * t is clamped to 0 to 1 and then eased with 3t² − 2t³; for example, t = 0.25 gives 0.0625 ×
     * 2.5 = 0.15625 of the way from from to to, and t = 0.5 gives exactly halfway.
     */
    public static float smoothStep(float t, float from, float to) {
        if (t < 0.0f) {
            t = 0.0f;
        } else if (t > 1.0f) {
            t = 1.0f;
        }
        return from + (to - from) * t * t * (3.0f - 2.0f * t);
    }
}
