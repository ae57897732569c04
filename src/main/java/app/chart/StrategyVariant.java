/*
 * Picks a hand-evaluation rule by variant number and chains inherited BaseStrategy tests, where
 * the first test that passes decides the returned code. Variants 0 to 5, 10 and the default start
 * from rankHand() and only remap some of its codes. Variants 6 to 9 run their own sequence: royal
 * flush, royal draw and straight flush inside a flush, then tryHoldDraw(5), tryHoldDraw(4), full
 * house, flush, straight and tryHoldDraw(3). Variants 7 and 8 test four rank-2 cards first.
 * getTotalSize and isWild give per-variant answers alongside evaluate.
 */
package app.chart;

import cards.Card;

/**
 * Hand rules selected by variant. evaluate returns a result code, -1 when no test matches,
 * and may mark cards held through holdAllCards or holdRank.
 */
public final class StrategyVariant extends BaseStrategy {
    /**
     * Fixed at construction; values without their own case fall to the default branch in evaluate,
     * getTotalSize and isWild.
     */
    public final int variant;

    public StrategyVariant(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final int evaluate() {
        switch (this.variant) {
            case 0: {
                // Code 7 becomes 23 only when hasCountOfRank(1, 2) and hasCountOfRank(1, 6) both
                // hold; every other code passes through.
                int rank = rankHand();
                return rank == 7 && hasCountOfRank(1, 2) && hasCountOfRank(1, 6) ? 23 : rank;
            }
            case 1:
                // Short-circuit order: tryHoldRank(8) runs only if tryHoldRank(1) fails, and
                // tryHoldRank(7) only if both fail; the first two give 14, the third 15, otherwise
                // rankHand().
                return !tryHoldRank(1) && !tryHoldRank(8) ? tryHoldRank(7) ? 15 : rankHand() : 14;
            case 2: {
                int rank = rankHand();
                // Only a rank of 6 is refined. tryHoldRank(1) gives 18; otherwise four of the
                // highest rank from 13 to 11 is held and gives 16; otherwise 17.
                if (rank == 6) {
                    if (!tryHoldRank(1)) {
                        for (int i = 13; i >= 11; i--) {
                            if (hasCountOfRank(4, i)) {
                                holdRank(i);
                                return 16;
                            }
                        }
                        return 17;
                    }
                    rank = 18;
                }
                return rank;
            }
            case 3:
                // Variants 3 and 10 return rankHand() unchanged.
                return rankHand();
            case 4: {
                int rank = rankHand();
                // Same shape as case 2, but it scans ranks 4 down to 2 and returns 19 or 20;
                // tryHoldRank(1) still gives 18.
                if (rank == 6) {
                    if (!tryHoldRank(1)) {
                        for (int i = 4; i >= 2; i--) {
                            if (hasCountOfRank(4, i)) {
                                holdRank(i);
                                return 19;
                            }
                        }
                        return 20;
                    }
                    rank = 18;
                }
                return rank;
            }
            case 5: {
                // Identical to case 4.
                int rank = rankHand();
                if (rank == 6) {
                    if (!tryHoldRank(1)) {
                        for (int i = 4; i >= 2; i--) {
                            if (hasCountOfRank(4, i)) {
                                holdRank(i);
                                return 19;
                            }
                        }
                        return 20;
                    }
                    rank = 18;
                }
                return rank;
            }
            case 6: {
                boolean flush = isFlush();
                // flush and straight are computed once and reused by both the royal checks and the
                // later flush and straight tests.
                boolean straight = isStraight();
                if (flush) {
                    if (isRoyalFlush()) {
                        holdAllCards();
                        return 8;
                    }
                    if (isRoyalDraw()) {
                        holdAllCards();
                        return 11;
                    }
                    if (straight) {
                        holdAllCards();
                        return 7;
                    }
                }
                int result;
                // Five and four of a kind return without holdAllCards. Full house, flush and straight
                // hold all five.
                if (tryHoldDraw(5)) {
                    // Because the count draws come before isFlush, a hand passing both
                    // tryHoldDraw(4) and isFlush returns 6, not 4.
                    result = 12;
                } else if (tryHoldDraw(4)) {
                    result = 6;
                } else if (isFullHouse()) {
                    holdAllCards();
                    result = 5;
                } else if (flush) {
                    holdAllCards();
                    result = 4;
                } else if (straight) {
                    holdAllCards();
                    result = 3;
                } else {
                    // Two pair is tested only after three; variants 7 and 8 have no two-pair step.
                    result = tryHoldDraw(3) ? 2 : isTwoPair() ? 1 : -1;
                }
                return result;
            }
            case 7: {
                // Evaluate only if the hand holds at least one natural (non-wild) card.
                for (int i = 0; i < 5; i++) {
                    // Every path inside the natural-card branch returns, so only the first natural
                    // card matters and the loop acts as an existence test.
                    Card card = ((Card[]) this.cards)[i];
                    if (card.rank != 2 && card.rank != -1 && card.rank != -2) {
                        // Four rank-2 cards are tested before any flush check, so they give 22
                        // whatever else the hand holds.
                        if (hasCountOfRank(4, 2)) {
                            holdRank(2);
                            return 22;
                        }
                        boolean flush = isFlush();
                        boolean straight = isStraight();
                        if (flush) {
                            if (isRoyalFlush()) {
                                holdAllCards();
                                return 8;
                            }
                            if (isRoyalDraw()) {
                                holdAllCards();
                                return 11;
                            }
                            if (straight) {
                                holdAllCards();
                                return 7;
                            }
                        }
                        if (tryHoldDraw(5)) {
                            return 12;
                        }
                        if (tryHoldDraw(4)) {
                            return 6;
                        }
                        if (isFullHouse()) {
                            holdAllCards();
                            return 5;
                        }
                        if (flush) {
                            holdAllCards();
                            return 4;
                        }
                        if (straight) {
                            holdAllCards();
                            return 3;
                        }
                        return tryHoldDraw(3) ? 2 : -1;
                    }
                }
                // Reached only when every card has rank 2, -1 or -2.
                holdAllCards();
                return 21;
            }
            case 8: {
                // result starts at 4 so the flush branch, which assigns nothing, returns 4; 3 is
                // preset the same way for the straight branch.
                int result = 4;
                if (hasCountOfRank(4, 2)) {
                    holdRank(2);
                    result = 22;
                } else {
                    boolean flush = isFlush();
                    boolean straight = isStraight();
                    if (flush) {
                        if (isRoyalFlush()) {
                            holdAllCards();
                            return 8;
                        }
                        if (isRoyalDraw()) {
                            holdAllCards();
                            return 11;
                        }
                        if (straight) {
                            holdAllCards();
                            return 7;
                        }
                    }
                    if (tryHoldDraw(5)) {
                        result = 12;
                    } else if (tryHoldDraw(4)) {
                        result = 6;
                    } else if (isFullHouse()) {
                        holdAllCards();
                        result = 5;
                    } else if (flush) {
                        holdAllCards();
                    } else {
                        result = 3;
                        if (straight) {
                            holdAllCards();
                        } else {
                            // Neither two pair nor tryHoldPair is tried in this variant.
                            result = tryHoldDraw(3) ? 2 : -1;
                        }
                    }
                }
                return result;
            }
            case 9: {
                boolean flush = isFlush();
                boolean straight = isStraight();
                if (flush) {
                    if (isRoyalFlush()) {
                        holdAllCards();
                        return 8;
                    }
                    if (isRoyalDraw()) {
                        holdAllCards();
                        return 11;
                    }
                    if (straight) {
                        holdAllCards();
                        return 7;
                    }
                }
                int result;
                if (tryHoldDraw(5)) {
                    result = 12;
                } else if (tryHoldDraw(4)) {
                    result = 6;
                } else if (isFullHouse()) {
                    holdAllCards();
                    result = 5;
                } else if (flush) {
                    holdAllCards();
                    result = 4;
                } else {
                    result = 3;
                    if (straight) {
                        holdAllCards();
                    } else if (tryHoldDraw(3)) {
                        result = 2;
                    } else if (isTwoPair()) {
                        result = 1;
                    } else {
                        // After two pair fails, tryHoldPair(13) gives 13, otherwise -1.
                        result = 13;
                        if (!tryHoldPair(13)) {
                            result = -1;
                        }
                    }
                }
                return result;
            }
            case 10:
                return rankHand();
            default: {
                int rank = rankHand();
                // Reads as rank == 0 || (rank == -1 && tryHoldPair(10)), so tryHoldPair is called
                // only when rank is -1.
                return rank == 0 || rank == -1 && tryHoldPair(10) ? 10 : rank;
            }
        }
    }

    @Override
    public final int getTotalSize() {
        // Only variants 6, 7 and 9 return nonzero; 5 and 8 return 0 like the default.
        switch (this.variant) {
            case 5:
                return 0;
            case 6:
                return 2;
            case 7:
                return 1;
            case 8:
            default:
                return 0;
            case 9:
                return 1;
        }
    }

    /**
     * Wild cards by variant: ranks -1 and -2 in 6 and 9; those plus any rank-2 card in 7; only
     * rank 2 in 8; none otherwise. Case 7 must stay in step with the natural-card test in
     * evaluate.
     */
    @Override
    public final boolean isWild(Card card) {
        switch (this.variant) {
            case 5:
                return false;
            case 6:
                int i = card.rank;
                return -1 == i || -2 == i;
            case 7:
                // Returns false only when the rank is none of 2, -1 and -2.
                if (card.rank != 2) {
                    int i2 = card.rank;
                    if (i2 != -1 && i2 != -2) {
                        return false;
                    }
                }
                return true;
            case 8:
                return card.rank == 2;
            case 9:
                int i3 = card.rank;
                return i3 == -1 || i3 == -2;
            default:
                return false;
        }
    }
}
