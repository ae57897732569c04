/*
 * Builds an unshuffled pack in id order: cards 1 to 52, then one joker per count. position starts
 * at 0, and nothing here reads position or random.
 */
package app.deck;

import cards.Card;

import java.util.ArrayList;
import java.util.Random;

/**
 * One pack: ids 1..52, then the jokers -1 and -2 as asked. Each deal shuffles it with random.
 */
public final class Deck {
    public final ArrayList<Card> cards = new ArrayList<>();
    public int position;
    public final Random random = new Random();

    // The second argument has no known meaning and is ignored.
    public Deck(int jokers, int kind) {
        // Deck(2, k) holds 54 cards ending -1, -2; a jokers value of 0 or less adds no jokers.
        for (int i = 1; i <= 52; i++) {
            cards.add(new Card(i));
        }
        for (int i = 1; i <= jokers; i++) {
            cards.add(new Card(-i));
        }
    }
}
