/*
 * An immutable playing card that decodes a numeric value into rank and suit; id always equals
 * value.
 */
package cards;

/**
 * One card. value 1..52 gives rank (1 ace .. 13 king) and suit (0 hearts, 1 spades, 2 clubs,
 * 3 diamonds); the jokers -1 and -2 keep their value as rank and have suit -1.
 */
public final class Card {
    public final int id;
    public final int value;
    public final int rank;
    public final int suit;

    public Card(int value) {
        this.id = value;
        this.value = value;
        // Example: 27 gives (26 % 13) + 1 = 1, an ace, and suit 26 / 13 = 2, clubs. 13 gives rank
        // 13, a king, with suit 0, hearts.
        this.rank = value > 0 ? (value - 1) % 13 + 1 : value;
        this.suit = suitOf(value);
    }

    public static int suitOf(int value) {
        // (-2) / 13 is 0 in Java, which would make a joker a heart.
        return value > 0 ? (value - 1) / 13 : -1;
    }
}
