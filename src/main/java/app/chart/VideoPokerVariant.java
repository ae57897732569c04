/*
 * Describes a set of video poker pay tables chosen by one integer index, giving each table a
 * display name, a row count, a strategy object, a row-to-code mapping and its payouts. getRank
 * turns a chart row from 0 to getHandCount() minus one into a hand code. Every code getRank
 * returns for a table has a case in that table's getPayout branch, so getPayout(getRank(row),
 * coins) prices any row. The variant field is the only state and is fixed at construction. Indices
 * 0 to 10 each have their own branch, while every other value, negative or larger, falls to the
 * default branch in all five methods and so behaves as one table.
 */
package app.chart;

import game.ChartData;

/**
 * Every method dispatches on variant with one case per index 0 through 10 plus a default. Adding a
 * table therefore means adding a matching branch to getName, getHandCount, createGame, getRank and
 * getPayout, with row counts and codes kept consistent across them.
 */
public final class VideoPokerVariant extends ChartData
{
    /**
     * No range check is made, so any int is accepted, and values outside 0 to 10 select the
     * default table.
     */
    public final int variant;

    public VideoPokerVariant(int variant)
    {
        this.variant = variant;
    }

    /**
     * Indices 0 to 10 each get their own label; 11, -1 or any other value all yield the default
     * label.
     */
    @Override
    public String getName()
    {
        switch (this.variant)
        {
        case 0:
            return "Two Way Royal";

        case 1:
            return "Aces and Eights";

        case 2:
            return "Aces and Faces";

        case 3:
            return "All American";

        case 4:
            return "Bonus Poker";

        case 5:
            return "Double Bonus";

        case 6:
            return "Double Joker";

        case 7:
            return "Deuces and Joker";

        case 8:
            return "Deuces Wild";

        case 9:
            return "Joker Poker";

        case 10:
            return "Jacks or Better";

        default:
            return "Tens or Better";
        }
    }

    /**
     * Each count equals the number of handIndex cases in the matching getRank branch, so rows 0 to
     * count minus one return a code and row count itself returns -1. Index 10 and the default both
     * give 9, through separate cases.
     */
    @Override
    public int getHandCount()
    {
        switch (this.variant)
        {
        case 0:
            return 10;

        case 1:
            return 11;

        case 2:
            return 11;

        case 3:
            return 9;

        case 4:
            return 11;

        case 5:
            return 11;

        case 6:
            return 10;

        case 7:
            return 11;

        case 8:
            return 10;

        case 9:
            return 11;

        case 10:
            return 9;

        default:
            return 9;
        }
    }

    /**
     * Builds a new StrategyVariant on each call, passing the index through unchanged for 0 to 10.
     * Any other value, such as -1 or 42, gets StrategyVariant(11).
     */
    @Override
    public BaseStrategy createGame()
    {
        switch (this.variant)
        {
        case 0:
            return new StrategyVariant(0);

        case 1:
            return new StrategyVariant(1);

        case 2:
            return new StrategyVariant(2);

        case 3:
            return new StrategyVariant(3);

        case 4:
            return new StrategyVariant(4);

        case 5:
            return new StrategyVariant(5);

        case 6:
            return new StrategyVariant(6);

        case 7:
            return new StrategyVariant(7);

        case 8:
            return new StrategyVariant(8);

        case 9:
            return new StrategyVariant(9);

        case 10:
            return new StrategyVariant(10);

        default:
            return new StrategyVariant(11);
        }
    }

    /**
     * Maps a chart row position to the hand code that getPayout prices. Codes 0 to 8 recur across
     * tables, while codes 10 to 23 appear only in some; for example, variant 1 row 2 gives 14,
     * which getPayout pays at 80 per coin. An unknown row in any branch breaks out of the inner
     * switch and reaches return -1.
     */
    @Override
    public int getRank(int handIndex)
    {
        switch (this.variant)
        {
        // Row 1 carries code 23, a second hand paying 250 per coin in getPayout, so rows here do
        // not run in plain code order.
        case 0:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 23;

            case 2:
                return 7;

            case 3:
                return 6;

            case 4:
                return 5;

            case 5:
                return 4;

            case 6:
                return 3;

            case 7:
                return 2;

            case 8:
                return 1;

            case 9:
                return 0;
            }
            break;

        // Rows 2 and 3 insert codes 14 and 15 between 7 and 6; the remaining rows count down from
        // 6 to 0.
        case 1:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 7;

            case 2:
                return 14;

            case 3:
                return 15;

            case 4:
                return 6;

            case 5:
                return 5;

            case 6:
                return 4;

            case 7:
                return 3;

            case 8:
                return 2;

            case 9:
                return 1;

            case 10:
                return 0;
            }
            break;

        // Code 6 is never returned here, and getPayout's branch for index 2 has no case 6 either;
        // codes 16, 17 and 18 fill rows 1, 3 and 4 instead.
        case 2:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 18;

            case 2:
                return 7;

            case 3:
                return 16;

            case 4:
                return 17;

            case 5:
                return 5;

            case 6:
                return 4;

            case 7:
                return 3;

            case 8:
                return 2;

            case 9:
                return 1;

            case 10:
                return 0;
            }
            break;

        case 3:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 7;

            case 2:
                return 6;

            case 3:
                return 5;

            case 4:
                return 4;

            case 5:
                return 3;

            case 6:
                return 2;

            case 7:
                return 1;

            case 8:
                return 0;
            }
            break;

        case 4:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 7;

            case 2:
                return 18;

            case 3:
                return 19;

            case 4:
                return 20;

            case 5:
                return 5;

            case 6:
                return 4;

            case 7:
                return 3;

            case 8:
                return 2;

            case 9:
                return 1;

            case 10:
                return 0;
            }
            break;

        case 5:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 7;

            case 2:
                return 18;

            case 3:
                return 19;

            case 4:
                return 20;

            case 5:
                return 5;

            case 6:
                return 4;

            case 7:
                return 3;

            case 8:
                return 2;

            case 9:
                return 1;

            case 10:
                return 0;
            }
            break;

        // Ten rows ending at code 1; code 0 never appears, matching getPayout's branch for index
        // 6, which starts at 1.
        case 6:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 11;

            case 2:
                return 12;

            case 3:
                return 7;

            case 4:
                return 6;

            case 5:
                return 5;

            case 6:
                return 4;

            case 7:
                return 3;

            case 8:
                return 2;

            case 9:
                return 1;
            }
            break;

        // Row 0 is code 21, the 2000-per-coin hand, placed above code 8. The rows end at code 2,
        // so codes 0 and 1 are absent here as they are in getPayout.
        case 7:
            switch (handIndex)
            {
            case 0:
                return 21;

            case 1:
                return 8;

            case 2:
                return 22;

            case 3:
                return 11;

            case 4:
                return 12;

            case 5:
                return 7;

            case 6:
                return 6;

            case 7:
                return 5;

            case 8:
                return 4;

            case 9:
                return 3;

            case 10:
                return 2;
            }
            break;

        // Code 22 pays 200 per coin in this table but 25 in variant 7, so codes above 8 only have
        // meaning within their own table's payout branch.
        case 8:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 22;

            case 2:
                return 11;

            case 3:
                return 12;

            case 4:
                return 7;

            case 5:
                return 6;

            case 6:
                return 5;

            case 7:
                return 4;

            case 8:
                return 3;

            case 9:
                return 2;
            }
            break;

        // The last row returns code 13 rather than 0; getPayout pays code 13 at one per coin, the
        // same as code 1.
        case 9:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 11;

            case 2:
                return 12;

            case 3:
                return 7;

            case 4:
                return 6;

            case 5:
                return 5;

            case 6:
                return 4;

            case 7:
                return 3;

            case 8:
                return 2;

            case 9:
                return 1;

            case 10:
                return 13;
            }
            break;

        case 10:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 7;

            case 2:
                return 6;

            case 3:
                return 5;

            case 4:
                return 4;

            case 5:
                return 3;

            case 6:
                return 2;

            case 7:
                return 1;

            case 8:
                return 0;
            }
            break;

        // Used by index 11 and any out-of-range index. The last row returns code 10, which
        // getPayout's default branch pays at one per coin.
        default:
            switch (handIndex)
            {
            case 0:
                return 8;

            case 1:
                return 7;

            case 2:
                return 6;

            case 3:
                return 5;

            case 4:
                return 4;

            case 5:
                return 3;

            case 6:
                return 2;

            case 7:
                return 1;

            case 8:
                return 10;
            }
            break;
        }

        // Reached only when handIndex lies outside the selected branch's rows, for example
        // handIndex 9 with variant 3, or any negative handIndex.
        return -1;
    }

    /**
     * Returns the credits for a hand code from getRank, not a row position, with coinCount coins
     * bet. Each branch first checks a five-coin special case, then multiplies coinCount by the
     * per-coin amount; codes without a case break out and return 0. The products are plain int
     * arithmetic, so zero coins give 0, negative counts give negative results and very large
     * counts wrap around.
     */
    @Override
    public int getPayout(int handIndex, int coinCount)
    {
        switch (this.variant)
        {
        case 0:
            // Both top hands pay a fixed jackpot at five coins
            if ((handIndex == 8 || handIndex == 23) && coinCount == 5)
                return 4000;
            else if (handIndex == 23)
                return 250 * coinCount;

            // For codes 8 and 23, five coins give 4000 instead of 250 × 5 = 1250, while two coins
            // give 500. The else-if sends code 23 below five coins to 250 per coin, and code 8
            // below five coins reaches case 8 at the same rate.
            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return 2 * coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 4 * coinCount;

            case 4:
                return 5 * coinCount;

            case 5:
                return 6 * coinCount;

            case 6:
                return 40 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 250 * coinCount;
            }
            break;

        // At five coins, code 8 returns 4000 directly, the same figure 800 × 5 gives; other counts
        // pay 800 per coin, for example 3200 for four. Code 14 with three coins gives 240.
        case 1:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return 2 * coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 4 * coinCount;

            case 4:
                return 5 * coinCount;

            case 5:
                return 8 * coinCount;

            case 6:
                return 25 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;

            case 14:
                return 80 * coinCount;

            case 15:
                return 50 * coinCount;
            }
            break;

        // With no case 6, a call with code 6 returns 0, and getRank never yields that code for
        // this table.
        case 2:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return 2 * coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 4 * coinCount;

            case 4:
                return 5 * coinCount;

            case 5:
                return 8 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;

            case 16:
                return 40 * coinCount;

            case 17:
                return 25 * coinCount;

            case 18:
                return 80 * coinCount;
            }
            break;

        // Codes 0 and 1 both pay even money, and codes 3, 4 and 5 share 8 per coin through
        // fall-through cases.
        case 3:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
            case 4:
            case 5:
                return 8 * coinCount;

            case 6:
                return 30 * coinCount;

            case 7:
                return 200 * coinCount;

            case 8:
                return 800 * coinCount;
            }
            break;

        case 4:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return 2 * coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 4 * coinCount;

            case 4:
                return 5 * coinCount;

            case 5:
                return 8 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;

            case 18:
                return 80 * coinCount;

            case 19:
                return 40 * coinCount;

            case 20:
                return 25 * coinCount;
            }
            break;

        // Uses the same codes and row layout as index 4, but codes 18, 19 and 20 pay 160, 80 and
        // 50 per coin instead of 80, 40 and 25. Codes 0 and 1 both pay even money here.
        case 5:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 5 * coinCount;

            case 4:
                return 7 * coinCount;

            case 5:
                return 10 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;

            case 18:
                return 160 * coinCount;

            case 19:
                return 80 * coinCount;

            case 20:
                return 50 * coinCount;
            }
            break;

        // Code 1 is the lowest-paying hand in this table; code 11 pays 100 per coin and code 12
        // pays 50.
        case 6:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 1:
                return 1 * coinCount;

            case 2:
                return 2 * coinCount;

            case 3:
                return 3 * coinCount;

            case 4:
                return 4 * coinCount;

            case 5:
                return 5 * coinCount;

            case 6:
                return 9 * coinCount;

            case 7:
                return 25 * coinCount;

            case 8:
                return 800 * coinCount;

            case 11:
                return 100 * coinCount;

            case 12:
                return 50 * coinCount;
            }
            break;

        // The five-coin special case is on code 21 rather than 8, returning 10000, equal to 2000 ×
        // 5. Code 8 at five coins takes the ordinary 800 × 5 = 4000, and codes 4, 5 and 6 share 3
        // per coin.
        case 7:
            if (handIndex == 21 && coinCount == 5)
                return 10000;

            switch (handIndex)
            {
            case 2:
                return coinCount;

            case 3:
                return 2 * coinCount;

            case 4:
            case 5:
            case 6:
                return 3 * coinCount;

            case 7:
                return 6 * coinCount;

            case 8:
                return 800 * coinCount;

            case 11:
                return 12 * coinCount;

            case 12:
                return 9 * coinCount;

            case 21:
                return 2000 * coinCount;

            case 22:
                return 25 * coinCount;
            }
            break;

        // Codes 3 and 4 both pay 2 per coin; code 22 pays 200, so four coins on it return 800.
        case 8:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 2:
                return coinCount;

            case 3:
                return 2 * coinCount;

            case 4:
                return 2 * coinCount;

            case 5:
                return 3 * coinCount;

            case 6:
                return 5 * coinCount;

            case 7:
                return 9 * coinCount;

            case 8:
                return 800 * coinCount;

            case 11:
                return 25 * coinCount;

            case 12:
                return 15 * coinCount;

            case 22:
                return 200 * coinCount;
            }
            break;

        // Five coins on code 8 return 5000 here, above the 4000 that 800 × 5 gives. Code 12 pays
        // 200 per coin, more than code 11 at 100, even though getRank lists code 11 first.
        case 9:
            if (handIndex == 8 && coinCount == 5)
                return 5000;

            switch (handIndex)
            {
            case 1:
                return coinCount;

            case 2:
                return 2 * coinCount;

            case 3:
                return 3 * coinCount;

            case 4:
                return 5 * coinCount;

            case 5:
                return 7 * coinCount;

            case 6:
                return 20 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;

            case 11:
                return 100 * coinCount;

            case 12:
                return 200 * coinCount;

            case 13:
                return coinCount;
            }
            break;

        // Shares the default table's codes for rows 0 to 7, but codes 4 and 5 pay 6 and 9 per coin
        // where the default pays 5 and 6; for example, code 5 with two coins returns 18.
        case 10:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 0:
                return coinCount;

            case 1:
                return 2 * coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 4 * coinCount;

            case 4:
                return 6 * coinCount;

            case 5:
                return 9 * coinCount;

            case 6:
                return 25 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;
            }
            break;

        // Covers index 11 and every out-of-range index. Code 0 has no case and returns 0, and the
        // lowest hand uses code 10 at one per coin.
        default:
            if (handIndex == 8 && coinCount == 5)
                return 4000;

            switch (handIndex)
            {
            case 1:
                return 2 * coinCount;

            case 2:
                return 3 * coinCount;

            case 3:
                return 4 * coinCount;

            case 4:
                return 5 * coinCount;

            case 5:
                return 6 * coinCount;

            case 6:
                return 25 * coinCount;

            case 7:
                return 50 * coinCount;

            case 8:
                return 800 * coinCount;

            case 10:
                return coinCount;
            }
            break;
        }

        // Reached for any code the selected branch does not list, such as code 6 with variant 2 or
        // code 0 with variant 7, so an unlisted hand pays nothing rather than throwing.
        return 0;
}}
