/*
 * Holds one five-card hand: the cards, the per-card held and selected flags, a bet phase value, a
 * seed and the deck. startRound builds a strategy from ChartData and a fresh deck. It must run
 * before readState, because readState refills the existing deck in place. writeState and readState
 * use one fixed binary layout, and each must read or write every field in the other's order. The
 * hold hit-test geometry (startX, startY, spacing) is read by the touch listener.
 */
package app.chart;

import com.weldavel.game.GameAssets;
import com.weldavel.game.Texture;
import com.weldavel.game.TexturedQuad;

import app.engine.SoundPlayer;
import app.deck.Deck;
import cards.Card;
import game.ChartData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class GameState {
    public boolean autoHold;
    public int bet;
    public final Card[] cards;
    public final ProfileFlags board;
    public final ChartRenderer panel;
    public TexturedQuad holdMarker;
    public final CardRenderer holdDisplay;
    public final Texture holdTexture;
    public final boolean[] held;
    public final boolean[] selected;
    public Deck hand;
    public BaseStrategy gameRound;
    public final SoundPlayer soundPlayer;
    public long randomSeed;
    public boolean drawPending;
    public float spacing;
    public float startX;
    public float startY;
    public int handIndex;

    /**
     * hand and gameRound remain null until startRound runs.
     */
    public GameState(GameAssets assets, SoundPlayer soundPlayer, ProfileFlags flags, ChartRenderer chart) {
        this.board = flags;
        this.panel = chart;
        this.soundPlayer = soundPlayer;
        this.bet = 0;
        this.cards = new Card[5];
        this.held = new boolean[5];
        this.selected = new boolean[5];
        this.holdTexture = assets.loadTexture("tex/display/hold.png");
        this.holdDisplay = new CardRenderer(assets);
    }

    public final void readState(DataInputStream stream) throws IOException {
        // This is the leading int that writeState always writes as 1; it is read and discarded
        // here.
        stream.readInt();
        this.bet = stream.readInt();
        this.handIndex = stream.readInt();
        this.randomSeed = stream.readLong();
        this.drawPending = stream.readBoolean();
        this.autoHold = stream.readBoolean();
        
        for (int i = 0; i < 5; i++) {
            this.held[i] = stream.readBoolean();
            this.selected[i] = stream.readBoolean();
            int cardId = stream.readInt();
            // An id of 0 stands for an empty slot, matching the 0 that writeState writes for null.
            this.cards[i] = (cardId == 0) ? null : new Card(cardId);
        }
        
        Deck deckObj = this.hand;
        // This discards the second 1 that writeState writes before the deck size.
        stream.readInt();
        int size = stream.readInt();
        deckObj.position = stream.readInt();
        
        // Assumes the deck's cards list is an ArrayList. It is cleared and then refilled with size
        // ids in their stored order.
        ArrayList items = (ArrayList) deckObj.cards;
        items.clear();
        for (int i = 0; i < size; i++) {
            items.add(new Card(stream.readInt()));
        }
    }

    public final void writeState(DataOutputStream stream) throws IOException {
        // Layout: int 1, bet, handIndex, long seed, drawPending, autoHold, then five triples of
        // held, selected and card id, then int 1, deck size, deck position and that many card ids.
        // For example, a two-card deck ends with 1, 2, position, id, id.
        stream.writeInt(1);
        stream.writeInt(this.bet);
        stream.writeInt(this.handIndex);
        stream.writeLong(this.randomSeed);
        stream.writeBoolean(this.drawPending);
        stream.writeBoolean(this.autoHold);
        
        for (int i = 0; i < 5; i++) {
            stream.writeBoolean(this.held[i]);
            stream.writeBoolean(this.selected[i]);
            if (this.cards[i] == null) {
                stream.writeInt(0);
            } else {
                stream.writeInt(this.cards[i].id);
            }
        }
        
        Deck deckObj = this.hand;
        ArrayList items = (ArrayList) deckObj.cards;
        int size = items.size();
        stream.writeInt(1);
        stream.writeInt(size);
        stream.writeInt(deckObj.position);
        
        for (int i = 0; i < size; i++) {
            stream.writeInt(((Card) items.get(i)).id);
        }
    }

    public final void startRound(ChartData config) {
        BaseStrategy calculator = config.createGame();
        this.gameRound = calculator;
        // The deck is sized by the strategy's total size, and it replaces any previous deck along
        // with its contents; the bet phase goes back to 0.
        this.hand = new Deck(calculator.getTotalSize(), 2);
        this.bet = 0;
    }
}
