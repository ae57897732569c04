/*
 * Runs a frame loop on its own thread, gated by the controller's semaphore and its volatile state
 * field. Each pass waits for state 0, does one frame of work while holding the permit, then sets
 * state 1 and releases the permit; seeing state 2 ends the thread. A frame first waits for loading
 * to finish. After that it advances video-poker play by the milliseconds elapsed: it applies coin
 * and game changes, charges a stake and deals or draws on a draw request, and reveals cards at 250
 * ms each. When a hand settles it pays out, updates bet totals and hand history, and may message
 * the scene's handler.
 */
package app.chart;

import android.os.Handler;

import cards.Card;
import app.deck.Deck;
import app.engine.SoundPlayer;
import app.engine.MeshPair;
import game.ChartData;
import app.widget.TableBackground;
import com.weldavel.game.Mesh;
import com.weldavel.game.Texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

public final class GameLoop implements Runnable {
    /**
     * Shared with whichever thread sets state; every field the loop reads or writes hangs off this
     * controller.
     */
    public final LoopController controller;

    public GameLoop(LoopController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Each iteration handles exactly one frame; the only exit is the state-2 check inside the
        // wait.
        while (true) {
            boolean waiting = true;
            // Wait until the controller is idle (state 0); state 2 stops the loop.
            do {
                this.controller.semaphore.acquireUninterruptibly();
                if (this.controller.state == 2) {
                    this.controller.semaphore.release();
                    return;
                }
                if (this.controller.state == 0) {
                    waiting = false;
                } else {
                    // The permit is released before sleeping so another thread can take it and set
                    // state back to 0; holding it here would leave state unchanged forever.
                    this.controller.semaphore.release();
                    try {
                        Thread.sleep(0L);
                    } catch (InterruptedException e) {
                    }
                }
            } while (waiting);
            LoopController lc = this.controller;
            frame:
            {
                // Loading phase: no frame runs until the table texture is loaded. After that,
                // primaryHandler gets exactly one message.
                if (!lc.finished) {
                    // secondaryHandler is nulled after one send, so it receives at most one
                    // message, as soon as load progress is above zero.
                    if (lc.secondaryHandler != null && lc.gameState.loadProgress() > 0.0f) {
                        lc.secondaryHandler.sendEmptyMessage(0);
                        lc.secondaryHandler = null;
                    }
                    TableBackground background = lc.gameState.background;
                    if (background == null || !((Texture) background.texture).loaded) {
                        // Leaving the block early still reaches the state-1 release below, so a
                        // frame counts as done even while loading.
                        break frame;
                    }
                    lc.primaryHandler.sendEmptyMessage(0);
                    lc.finished = true;
                }
                long now = System.currentTimeMillis();
                // The first frame after loading only records startTime, so elapsed is never
                // measured from a time before play began.
                if (!lc.started) {
                    lc.started = true;
                    lc.startTime = now;
                } else {
                    long elapsed = now - lc.startTime;
                    // Clamped so that a stall advances animation by at most one second. A 3000 ms
                    // gap, for example, counts as 1000 ms, which is four card reveals.
                    if (elapsed > 1000L) {
                        elapsed = 1000L;
                    }
                    GameScene gs = lc.gameState;
                    ChartRenderer handView = gs.chart;
                    // A coin change reaches three places: the background, the coin mesh (rebuilt
                    // here) and the chart theme, which is rebuilt as well.
                    if (gs.coinsDirty) {
                        gs.coinsDirty = false;
                        ProfileFlags profile = gs.flags;
                        gs.background.setValue(profile.coins);
                        MeshPair coinMesh = gs.coinMesh;
                        coinMesh.setValue(profile.coins);
                        ((Mesh) coinMesh.mesh).rebuild();
                        handView.theme = profile.coins;
                        handView.build();
                    }
                    HandStats stats = gs.stats;
                    GameState hand = gs.handState;
                    // A requested game change takes effect here, between frames. The pay table,
                    // stats and deal checks then use selectedGame.
                    if (gs.gameChangeRequested) {
                        gs.winnings = 0;
                        // The chained assignments copy requestedGame into selectedGame, look up
                        // its pay table, store it and start the round with it, in that order.
                        hand.startRound(gs.payTable = ChartData.lookup(gs.selectedGame = gs.requestedGame));
                        handView.data = gs.payTable;
                        // cachedIndex is cleared to -1 before the rebuild. A new deal at 149 does
                        // the same, and settling sets it to the hand index.
                        handView.cachedIndex = -1;
                        handView.build();
                        stats.setBet(gs.selectedGame);
                        stats.reset();
                        gs.resetRound();
                        gs.gameChangeRequested = false;
                        gs.needsRefresh = true;
                    }
                    if (gs.needsRefresh) {
                        gs.refreshDisplay();
                        gs.needsRefresh = false;
                    }
                    ProfileStore store = gs.profileStore;
                    Handler messageHandler = gs.messageHandler;
                    round:
                    {
                        if (gs.drawRequested) {
                            gs.drawRequested = false;
                            // hand.bet acts as the round phase here. From 0 or 4 a deal moves it
                            // to 1. The reveal moves 1 to 2, a draw moves 2 to 3, and settling
                            // moves 3 to 4.
                            int currentState = hand.bet;
                            // Charge the stake before a new deal
                            if (currentState == 4 || currentState == 0) {
                                Integer betIndex = gs.selectedGame;
                                // When blocker rejects the selected game, message 2 is sent and
                                // the whole request is dropped with nothing charged.
                                if (gs.blocker.test(betIndex)) {
                                    messageHandler.sendEmptyMessage(2);
                                    break round;
                                }
                                // Cost is counted in credits at 100 per coin. With step 5 and
                                // betAmount 1 the cost is 500, taken from the selected profile's
                                // startLine.
                                int cost = gs.step * gs.betAmount * 100;
                                ScrollAnchor account = store.profiles.get(store.selectedIndex).data;
                                int credits = account.startLine;
                                // Not enough credits sends message 0 and skips the deal; the
                                // balance is left untouched.
                                if (cost > credits) {
                                    messageHandler.sendEmptyMessage(0);
                                    break round;
                                }
                                account.startLine = credits - cost;
                            }
                            // Also reached in phases 1 and 3. There neither branch changes the
                            // cards, but winnings are still cleared and the display refreshed.
                            gs.winnings = 0;
                            int previousState = hand.bet;
                            boolean[] heldSelection = hand.selected;
                            boolean[] heldCards = hand.held;
                            Card[] cards = hand.cards;
                            // On the draw, every unheld card is replaced. autoHold stays true only
                            // when all five were held, which lets phase 3 settle at once without a
                            // reveal animation.
                            if (previousState == 2) {
                                hand.autoHold = true;
                                for (int i = 0; i < 5; i++) {
                                    if (!heldCards[i]) {
                                        hand.autoHold = false;
                                        Deck deck = hand.hand;
                                        // position is not reset here, so replacements follow the
                                        // five dealt cards, starting at position 5.
                                        Card card = (Card) ((ArrayList) deck.cards).get(deck.position);
                                        deck.position++;
                                        cards[i] = card;
                                    }
                                }
                                // The final hand is evaluated once here; handIndex drives the
                                // payout and the history entry at settle time.
                                hand.handIndex = hand.gameRound.setCards(cards, heldSelection);
                                // randomSeed serves as the reveal timer in milliseconds and
                                // restarts at 0 for each animation.
                                hand.randomSeed = 0L;
                                hand.bet = 3;
                            } else if (previousState == 0 || previousState == 4) {
                                hand.panel.cachedIndex = -1;
                                Deck deck = hand.hand;
                                // The shuffle uses the deck's own Random, and position returns to
                                // 0 so the deal takes the first five cards.
                                Collections.shuffle((ArrayList) deck.cards, (Random) deck.random);
                                deck.position = 0;
                                for (int i = 0; i < 5; i++) {
                                    Deck source = hand.hand;
                                    Card card = (Card) ((ArrayList) source.cards).get(source.position);
                                    source.position++;
                                    cards[i] = card;
                                    heldCards[i] = false;
                                }
                                hand.randomSeed = 0L;
                                hand.bet = 1;
                                // With hints on, the dealt hand is evaluated right away. Cards
                                // that setCards marks in heldSelection, and wild cards, are
                                // pre-held; drawPending records that any were, which plays sound 2
                                // when the reveal ends.
                                if (hand.board.hintsOn) {
                                    hand.drawPending = false;
                                    hand.handIndex = hand.gameRound.setCards(cards, heldSelection);
                                    for (int i = 0; i < 5; i++) {
                                        if (heldSelection[i] || hand.gameRound.isWild(cards[i])) {
                                            heldCards[i] = true;
                                            hand.drawPending = true;
                                        }
                                    }
                                }
                            }
                            gs.refreshDisplay();
                        }
                        int phase = 0;
                        // lastTime accumulates elapsed every play frame, whatever the phase.
                        handView.lastTime += elapsed;
                        int handState = hand.bet;
                        SoundPlayer sounds = hand.soundPlayer;
                        if (handState != 1) {
                            if (handState != 3) {
                                // In phase 4 the timer always grows by elapsed and is then capped
                                // at 1000.
                                if (handState == 4 && (hand.randomSeed += elapsed) >= 1000L) {
                                    hand.randomSeed = 1000L;
                                }
                            } else if (hand.autoHold) {
                                hand.randomSeed = 0L;
                                int handIndex = hand.handIndex;
                                ChartRenderer panel = hand.panel;
                                panel.cachedIndex = handIndex;
                                panel.lastTime = 0L;
                                hand.bet = 4;
                                phase = 2;
                            } else {
                                int heldCount = 0;
                                for (int i = 0; i < 5; i++) {
                                    if (hand.held[i]) {
                                        heldCount++;
                                    }
                                }
                                // Only unheld cards are animated, so the reveal length depends on
                                // how many were replaced.
                                int drawCount = 5 - heldCount;
                                // One replacement card is revealed every 250 ms
                                long oldSeed = hand.randomSeed;
                                int oldTick = (int) (oldSeed / 250L);
                                // Example: oldSeed 480 and elapsed 40 give 520. The tick rises
                                // from 1 to 2, so sound 3 plays once; with drawCount 2 that tick
                                // also settles the hand.
                                int tick = (int) Math.min(drawCount, (hand.randomSeed = oldSeed + elapsed) / 250L);
                                // At most one sound plays per frame, even if the clamped elapsed
                                // jumps several ticks.
                                if (tick > oldTick) {
                                    sounds.play(3);
                                }
                                if (tick >= drawCount) {
                                    hand.randomSeed = 0L;
                                    int handIndex = hand.handIndex;
                                    ChartRenderer panel = hand.panel;
                                    panel.cachedIndex = handIndex;
                                    panel.lastTime = 0L;
                                    hand.bet = 4;
                                    phase = 2;
                                }
                            }
                        } else {
                            // One dealt card is revealed every 250 ms
                            long oldSeed = hand.randomSeed;
                            int oldTick = (int) (oldSeed / 250L);
                            // Example: after 1250 ms in total the tick reaches 5. The phase then
                            // moves to 2 and the display refreshes.
                            int tick = (int) Math.min(5L, (hand.randomSeed = oldSeed + elapsed) / 250L);
                            if (tick > oldTick) {
                                sounds.play(3);
                            }
                            if (tick >= 5) {
                                if (hand.drawPending) {
                                    sounds.play(2);
                                }
                                hand.bet = 2;
                                phase = 1;
                            }
                        }
                        // phase 1 only refreshes the display; phase 2 also settles the hand.
                        if (phase != 0) {
                            if (phase == 2) {
                                int handIndex = hand.handIndex;
                                // Winnings are the pay table's payout for the hand at this step,
                                // times betAmount, in coins. A payout of 10 at betAmount 1 gives
                                // 10 coins, credited as 1000.
                                if ((gs.winnings = gs.payTable.getPayout(handIndex, gs.step) * gs.betAmount) > 0) {
                                    gs.soundPlayer.play(6);
                                    int credits = gs.winnings * 100;
                                    if (credits != 0) {
                                        store.profiles.get(store.selectedIndex).data.startLine += credits;
                                    }
                                }
                                int stake = gs.step * gs.betAmount;
                                int win = gs.winnings;
                                // Both session and all-time totals receive the same stake and win,
                                // after beginUpdate.
                                stats.beginUpdate();
                                ((BetTotals) stats.sessionTotals).add(stake, win);
                                ((BetTotals) stats.allTotals).add(stake, win);
                                record:
                                {
                                    /**
                                     * A handIndex of -1 records nothing, but history is still
                                     * saved. A matching entry has its count and streak bumped;
                                     * otherwise a new entry starts both at 1.
                                     */
                                    if (handIndex != -1) {
                                        LinkedList history = (LinkedList) stats.history;
                                        int historyCount = history.size();
                                        for (int k = 0; k < historyCount; k++) {
                                            HistoryEntry entry = (HistoryEntry) history.get(k);
                                            if (entry.handId == handIndex) {
                                                entry.count++;
                                                entry.streak++;
                                                stats.saveHistory();
                                                break record;
                                            }
                                        }
                                        HistoryEntry added = new HistoryEntry();
                                        added.handId = handIndex;
                                        added.count = 1;
                                        added.streak = 1;
                                        history.addLast(added);
                                    }
                                    stats.saveHistory();
                                }
                                // Message 3 goes out only on a win larger than the stake, and only
                                // once roundCount has reached 5.
                                int rounds = ++gs.roundCount;
                                if (gs.winnings > stake && rounds >= 5) {
                                    messageHandler.sendEmptyMessage(3);
                                }
                            }
                            gs.refreshDisplay();
                        }
                    }
                    // startTime moves forward only after a play frame, so the next elapsed covers
                    // exactly one frame.
                    lc.startTime = now;
                }
            }
            // State 1 marks the frame done; another thread must set it back to 0 before the next
            // frame runs.
            this.controller.state = 1;
            this.controller.semaphore.release();
        }
    }
}
