/*
 * A comparator for sorting lists of HouseAd by rank.
 */
package common;

import app.telvozo.HouseAd;

import java.util.Comparator;

/**
 * Kind 1 orders house ads by rank, highest first.
 */
public final class RankComparator implements Comparator {
    public final int kind;

    public RankComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped for descending order: ranks 5 and 2 give -1, so the rank-5 ad
        // sorts first. kind is not consulted, and any item that is not a HouseAd throws
        // ClassCastException.
        return Integer.compare(((HouseAd) second).rank, ((HouseAd) first).rank);
    }
}
