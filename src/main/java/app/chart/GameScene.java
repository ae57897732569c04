/*
 * Holds the video-poker table state built from the selected profile and either its save or a fresh
 * round, and computes all screen geometry in GL units with y growing upward. layout() stacks, from
 * the bottom, the four-button bar, the three-cell HUD panel, the five-card hand, the hand-name
 * line and the pay table, then builds card meshes in card units and calls refreshDisplay.
 * refreshDisplay turns phase, bet and winnings into button labels, HUD texts and the name overlay.
 * UI-thread entries only set flags such as needsRefresh and coinsDirty for a later frame to act
 * on.
 */
package app.chart;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;

import app.engine.SoundPlayer;
import app.engine.MeshPair;
import app.widget.TableBackground;

import cards.CardSprite;

import com.weldavel.game.ColorRect;
import com.weldavel.game.GLUtil;
import com.weldavel.game.GameAssets;
import com.weldavel.game.Mesh;
import com.weldavel.game.MeshData;
import com.weldavel.game.TexturedQuad;
import com.weldavel.videopokerclassicfree.GameApplication;

import game.ChartData;
import util.ItemNames;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ShortBuffer;
import java.util.Locale;

/**
 * The game model and its layout. Built on the GL thread for each new surface; layout() runs there,
 * refreshDisplay() on the logic thread under the semaphore, the touch and dialog entries on the UI
 * thread.
 */
public final class GameScene {
    // Coin sizes in the order of the COIN SIZE labels 4 to 13 of ButtonCache.
    static final int[] COIN_SIZES = {1, 2, 5, 10, 25, 50, 100, 200, 500, 1000};
    /**
     * Two triangles, 0-1-2 and 0-2-3, over the four corners in the order that quad() emits them.
     */
    static final short[] QUAD = {0, 1, 2, 0, 2, 3};
    /**
     * One texture coordinate per corner of quad(), in the same order.
     */
    static final float[] UPRIGHT = {0, 0, 1, 0, 1, 1, 0, 1};
    /**
     * UPRIGHT's corners rotated by 180 degrees, which draws a pip upside down.
     */
    static final float[] TURNED = {1, 1, 0, 1, 0, 0, 1, 0};
    // Pip places as {column 0-2, fraction of the art height from the top}; 0 is also the ace's.
    static final float[][] PIPS = {{1, 0}, {1, 1}, {1, 0.5f}, {0, 0}, {2, 0}, {0, 1}, {2, 1}, {0, 0.5f},
            {2, 0.5f}, {1, 0.25f}, {1, 0.75f}, {0, 1 / 3f}, {2, 1 / 3f}, {0, 2 / 3f}, {2, 2 / 3f},
            {1, 1 / 6f}, {1, 5 / 6f}};
    // The pip places of ranks 1 to 10.
    static final int[][] RANK_PIPS = {{0}, {0, 1}, {0, 2, 1}, {3, 4, 5, 6}, {3, 4, 5, 6, 2},
            {3, 4, 7, 8, 5, 6}, {3, 4, 7, 8, 5, 6, 9}, {3, 4, 7, 8, 5, 6, 9, 10},
            {3, 4, 11, 12, 13, 14, 5, 6, 2}, {3, 4, 11, 12, 13, 14, 5, 6, 15, 16}};
    public final Context context;
    final GameAssets assets;
    public final ProfileStore profileStore;
    public final ProfileFlags flags;
    final FontMetrics font;
    public final ChartRenderer chart;
    public final SoundPlayer soundPlayer;
    public final GameState handState;
    public final GameComponents components;
    public final CardTable columns;
    final ButtonCache buttonCache;
    public final MeshPair meshes;
    public final MeshPair coinMesh;
    public TextMesh overlay;
    public final HandStats stats;
    public final TableBackground background;
    public final Handler messageHandler;
    public final CardSelectFilter blocker;
    public final GameScene view;
    public ChartData payTable;
    /**
     * The game currently shown; requestedGame and gameChangeRequested carry a switch to another
     * game.
     */
    public int selectedGame;
    public int requestedGame;
    public boolean gameChangeRequested;
    /**
     * A request for refreshDisplay on a later frame, set by the constructor, refreshLayout and
     * refresh.
     */
    public boolean needsRefresh;
    /**
     * Set when the theme in flags.coins changes, so that a later frame can apply it.
     */
    public boolean coinsDirty;
    public boolean drawRequested;
    /**
     * The number of coins bet per hand; the pay table highlights row step - 1, and the HUD shows
     * step * betAmount as the bet.
     */
    public int step;
    /**
     * The coin size; refreshDisplay looks it up in COIN_SIZES to choose the coin-size label.
     */
    public int betAmount;
    public int winnings;
    public int roundCount;
    public float baseY;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean needsLayout;
    /**
     * HUD and hand-name line geometry from layout(), used by refreshDisplay and hudText.
     */
    float hudY, hudHeight, messageY, messageHeight;

    public GameScene(Context context, GameAssets assets, ScreenMessageHandler handler, CardSelectFilter blocker) {
        this.context = context;
        this.assets = assets;
        this.messageHandler = handler;
        this.blocker = blocker;
        this.view = this;
        profileStore = (ProfileStore) ((GameApplication) context).profileStore.assets;
        PlayerProfile profile = profileStore.profiles.get(profileStore.selectedIndex);
        flags = (ProfileFlags) profile.data.layoutManager;
        // The step and the coin size come from the selected profile's gap and count fields.
        step = profile.data.gap;
        betAmount = profile.data.count;
        font = new FontMetrics(assets);
        chart = new ChartRenderer(font, flags.coins);
        chart.highlightIndex = step - 1;
        soundPlayer = new SoundPlayer(context, flags);
        handState = new GameState(assets, soundPlayer, flags, chart);
        components = new GameComponents(assets, font);
        columns = new CardTable();
        buttonCache = new ButtonCache(font);
        meshes = new MeshPair(2, (byte) 0);
        // The HUD panel mesh is the components' sfx pair; layout() fills its meshes.
        coinMesh = components.sfx;
        coinMesh.setValue(flags.coins);
        overlay = new TextMesh(font, "", 0, 0, 1);
        stats = new HandStats(context, profileStore);
        // Queued last: loading ends when this texture is loaded, and textures load in queue order.
        background = new TableBackground(assets);
        background.setValue(flags.coins);
        // Both flags are set so that the first frame applies the theme and refreshes the display.
        coinsDirty = true;
        needsRefresh = true;
        // With no readable save, a fresh round of the application's selected game starts.
        if (!resume(profile.saveFileName)) {
            // selectedGame too, so that a save written during loading names this game.
            requestedGame = selectedGame = ((GameApplication) context).selectedIndex;
            gameChangeRequested = true;
            // A Deck at once, so that a pause during loading can write the hand.
            handState.startRound(payTable = ChartData.lookup(requestedGame));
            resetRound();
        }
        // Set on both paths, since resume and the fresh-round branch each assign payTable before
        // this line.
        chart.data = payTable;
    }

    // Reads the save in the order GameScreen.onPause writes it; false without a readable save.
    final boolean resume(String saveFileName) {
        // A missing save is not an error, just a fresh start.
        if (!context.getFileStreamPath(saveFileName).exists()) {
            return false;
        }
        try {
            DataInputStream in = new DataInputStream(context.openFileInput(saveFileName));
            try {
                // The first int is read only to skip it.
                in.readInt();
                int game = in.readInt();
                int win = in.readInt();
                int coins = in.readInt();
                int rounds = in.readInt();
                // readState needs the Deck of startRound.
                handState.startRound(payTable = ChartData.lookup(game));
                handState.readState(in);
                // The int between the hand state and the session totals is also skipped.
                in.readInt();
                int played = in.readInt();
                int won = in.readInt();
                long total = in.readLong();
                selectedGame = requestedGame = game;
                winnings = win;
                step = coins;
                roundCount = rounds;
                chart.highlightIndex = step - 1;
                stats.setBet(game);
                stats.sessionTotals.handsPlayed = played;
                stats.sessionTotals.handsWon = won;
                stats.sessionTotals.totalWinnings = total;
                // Phase 4 is where refreshDisplay names the hand, so the pay table highlights the
                // saved hand.
                if (handState.bet == 4) {
                    chart.cachedIndex = handState.handIndex;
                }
                return true;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Any read failure, a short file included, means a fresh round; the constructor then
            // calls startRound again, which replaces any partly read hand.
            return false;
        }
    }

    // GL thread, after surfaceWidth and surfaceHeight are set. GL y is up from the bottom.
    public final void layout() {
        float w = surfaceWidth;
        float h = surfaceHeight;
        // baseY is the full surface height, the top edge in GL coordinates.
        baseY = h;
        // The button bar along the bottom.
        float bh = h * 0.1f;
        float bw = w / 4;
        columns.width = bw;
        columns.height = bh;
        // Eight vertices at x = 1 and bw - 1, for y at 1, 30%, 70% and bh - 1, a one-unit inset
        // inside each button.
        columns.cardVertices = GLUtil.floatBuffer(new float[]{1, 1, 0, bw - 1, 1, 0, 1, bh * 0.3f, 0, bw - 1, bh * 0.3f, 0,
                1, bh * 0.7f, 0, bw - 1, bh * 0.7f, 0, 1, bh - 1, 0, bw - 1, bh - 1, 0});
        // A two-unit strip at the right edge of each button, between neighbouring buttons.
        columns.overlayVertices = GLUtil.floatBuffer(quad(bw - 1, 0, 2, bh));
        for (int i = 0; i < 4; i++) {
            columns.slots[i].left = i * bw;
        }
        float widest = 0;
        for (String label : ButtonCache.labels) {
            widest = Math.max(widest, FontMetrics.measureText(label));
        }
        // Labels are 64 units tall, so the scale fits them to 40% of the bar height and the widest
        // label to 90% of a button width, whichever is smaller; a bar 192 tall gives 1.2 at most.
        buttonCache.scale = Math.min(bh * 0.4f / 64, bw * 0.9f / widest);
        // Room for label indices 0 to 19, the range refreshDisplay uses.
        buttonCache.buttons = new TextMesh[20];
        // The HUD panel above it: credits, bet and win, each after its icon.
        hudY = bh;
        hudHeight = h * 0.07f;
        components.background = new ColorRect(0, hudY, w, hudHeight, 0.05f, 0.05f, 0.05f);
        // The panel mesh is inset by two units on every side.
        Mesh panel = new Mesh(coinMesh, 2, hudY + 2, w - 4, hudHeight - 4);
        panel.rebuild();
        coinMesh.first = panel;
        coinMesh.mesh = panel;
        // The upper half of the panel, transparent at its lower corners and translucent grey at
        // its upper corners.
        coinMesh.second = new MeshData(quad(2, hudY + hudHeight / 2, w - 4, hudHeight / 2 - 2),
                new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f}, QUAD);
        components.scale = hudHeight * 0.45f / 64;
        // Each icon is 70% of the panel height, centred vertically, with a margin of 15% of the
        // panel height from the left of its third.
        float icon = hudHeight * 0.7f;
        for (int i = 0; i < 3; i++) {
            CardSprite sprite = components.buttons[i];
            TexturedQuad q = new TexturedQuad(i * w / 3 + hudHeight * 0.15f, hudY + (hudHeight - icon) / 2, icon, icon);
            sprite.vertices = q.vertices;
            sprite.texCoords = q.texCoords;
            sprite.indices = TexturedQuad.indices;
            sprite.index = i;
        }
        // A gold rule on top of the panel and dividers between its three cells.
        meshes.second = new ColorRect(0, hudY + hudHeight - 2, w, 2, 0.84f, 0.69f, 0);
        float[] lines = new float[24];
        // Dividers at one third and two thirds of the width, each two units wide and 70% of the
        // panel height.
        System.arraycopy(quad(w / 3 - 1, hudY + hudHeight * 0.15f, 2, hudHeight * 0.7f), 0, lines, 0, 12);
        System.arraycopy(quad(w * 2 / 3 - 1, hudY + hudHeight * 0.15f, 2, hudHeight * 0.7f), 0, lines, 12, 12);
        float[] gold = new float[32];
        for (int i = 0; i < 8; i++) {
            // RGBA per vertex for eight vertices: red and green give gold, blue stays 0, and alpha
            // is 1.
            gold[i * 4] = 0.84f;
            gold[i * 4 + 1] = 0.69f;
            gold[i * 4 + 3] = 1;
        }
        meshes.first = new MeshData(lines, gold, new short[]{0, 1, 2, 0, 2, 3, 4, 5, 6, 4, 6, 7});
        // The hand above the HUD: five cards of aspect 162:256 across the width.
        float gap = w * 0.01f;
        float cardW = (w * 0.96f - 4 * gap) / 5;
        float cardH = cardW * 256 / 162;
        // Caps the card at a third of the height; at 1920x1080, cardH of about 558 becomes 356.4
        // and cardW becomes about 225.5.
        if (cardH > h * 0.33f) {
            cardH = h * 0.33f;
            cardW = cardH * 162 / 256;
        }
        handState.spacing = gap;
        // Centres the row of five cards and four gaps horizontally.
        handState.startX = (w - (5 * cardW + 4 * gap)) / 2;
        handState.startY = hudY + hudHeight + h * 0.02f;
        CardRenderer cards = handState.holdDisplay;
        cards.width = cardW;
        cards.height = cardH;
        // Card i starts i * (cardW + gap) from the row's left edge.
        cards.spacing = gap + cardW;
        for (int i = 0; i < 5; i++) {
            cards.handSlots[i].offset = i * cards.spacing;
        }
        layoutCards(cards);
        // In card units: the hold marker spans the card's width, starting 5% of the card height
        // above its bottom.
        handState.holdMarker = new TexturedQuad(0, cardH * 0.05f, cardW, cardW * 0.3f);
        // The hand name line, then the pay table up to the top.
        messageY = handState.startY + cardH + h * 0.01f;
        messageHeight = h * 0.05f;
        chart.width = w;
        chart.offsetY = messageY + messageHeight;
        // The pay table fills from the name line up to 1% of the height below the top; build()
        // must follow these sizes.
        chart.height = h - chart.offsetY - h * 0.01f;
        chart.build();
        background.quad = new TexturedQuad(0, 0, w, h);
        // Labels and HUD texts must exist before the first scene frame.
        refreshDisplay();
    }

    // The card meshes in card units: index column (rank over suit), joker word, and the art area
    // of computeBounds() with its frame, the face picture, the joker picture and the pips.
    final void layoutCards(CardRenderer r) {
        // All meshes here are in card units, with the origin at the card's lower-left corner.
        float w = r.width;
        float h = r.height;
        r.blankTexture = new TexturedQuad(0, 0, w, h);
        r.suitTexture = new TexturedQuad(w * 0.03f, h * 0.1f, w * 0.2f, h * 0.85f);
        // The rank index sits at the top of the left column, and the suit index square just below
        // it.
        r.cardVertices = GLUtil.floatBuffer(quad(w * 0.03f, h * 0.8f, w * 0.2f, h * 0.16f));
        r.cardTexCoords = GLUtil.floatBuffer(UPRIGHT);
        r.cardIndices = GLUtil.shortBuffer(QUAD);
        r.cardIndexCount = 6;
        r.suitVertices = GLUtil.floatBuffer(quad(w * 0.04f, h * 0.66f, w * 0.18f, w * 0.18f));
        r.suitTexCoords = GLUtil.floatBuffer(UPRIGHT);
        r.suitIndices = GLUtil.shortBuffer(QUAD);
        r.suitIndexCount = 6;
        RectF art = r.computeBounds();
        float artW = art.right - art.left;
        // art.top is above art.bottom because y grows upward.
        float artH = art.top - art.bottom;
        r.jokerTextTexture = new TexturedQuad(art.left, art.bottom, artW, artH);
        r.faceVertices = GLUtil.floatBuffer(quad(art.left, art.bottom, artW, artH));
        r.faceTexCoords = GLUtil.floatBuffer(UPRIGHT);
        r.faceIndices = GLUtil.shortBuffer(QUAD);
        r.faceIndexCount = 6;
        // The frame: four thin grey bars around the art area.
        float t = Math.max(1, w * 0.01f);
        float[] frame = new float[48];
        // Bottom, top, left and right bars; the top and bottom bars reach past the art by t on
        // each side to cover the corners.
        System.arraycopy(quad(art.left - t, art.bottom - t, artW + 2 * t, t), 0, frame, 0, 12);
        System.arraycopy(quad(art.left - t, art.top, artW + 2 * t, t), 0, frame, 12, 12);
        System.arraycopy(quad(art.left - t, art.bottom, t, artH), 0, frame, 24, 12);
        System.arraycopy(quad(art.right, art.bottom, t, artH), 0, frame, 36, 12);
        float[] grey = new float[64];
        for (int i = 0; i < 64; i++) {
            // Opaque mid grey: 0.5 for RGB, and alpha 1 on every fourth value.
            grey[i] = i % 4 == 3 ? 1 : 0.5f;
        }
        r.backVertices = GLUtil.floatBuffer(frame);
        r.backColors = GLUtil.floatBuffer(grey);
        r.backIndices = GLUtil.shortBuffer(quads(4));
        r.backIndexCount = 24;
        // Pips: one quad per place; the places below the middle are turned upside down.
        float size = Math.min(artW * 0.3f, artH * 0.19f);
        float[] pips = new float[PIPS.length * 12];
        float[] uv = new float[PIPS.length * 8];
        for (int i = 0; i < PIPS.length; i++) {
            // Column 0 is flush left, column 2 flush right and column 1 centred; a fraction of 0
            // puts the pip at the top of the art and 1 at its bottom.
            float x = art.left + PIPS[i][0] * (artW - size) / 2;
            float y = art.top - size - PIPS[i][1] * (artH - size);
            System.arraycopy(quad(x, y, size, size), 0, pips, i * 12, 12);
            // Only places strictly below the middle are turned; the centre row at 0.5 stays
            // upright.
            System.arraycopy(PIPS[i][1] > 0.5f ? TURNED : UPRIGHT, 0, uv, i * 8, 8);
        }
        // Built before place 0 is overwritten below, so regular pips keep the small top pip at
        // place 0.
        r.pipVertices = GLUtil.floatBuffer(pips);
        r.pipTexCoords = GLUtil.floatBuffer(uv);
        // Aces draw place 0 from these vertices: one large pip in the middle.
        float ace = artW * 0.6f;
        // Only place 0 changes, to a pip 60% of the art width centred in the art; rank 1 uses only
        // place 0, so an ace drawn from aceVertices shows this one large pip.
        System.arraycopy(quad(art.left + (artW - ace) / 2, art.bottom + (artH - ace) / 2, ace, ace), 0, pips, 0, 12);
        r.aceVertices = GLUtil.floatBuffer(pips);
        r.pipIndices = new ShortBuffer[10];
        r.pipIndexCounts = new int[10];
        for (int rank = 0; rank < 10; rank++) {
            // Place p uses vertices 4p to 4p + 3; for rank 3, places 0, 2 and 1 give the indices
            // 0,1,2,0,2,3, 8,9,10,8,10,11, 4,5,6,4,6,7 and a count of 18.
            int[] places = RANK_PIPS[rank];
            short[] indices = new short[places.length * 6];
            for (int k = 0; k < places.length; k++) {
                for (int j = 0; j < 6; j++) {
                    indices[k * 6 + j] = (short) (places[k] * 4 + QUAD[j]);
                }
            }
            r.pipIndices[rank] = GLUtil.shortBuffer(indices);
            r.pipIndexCounts[rank] = indices.length;
        }
    }

    static float[] quad(float x, float y, float w, float h) {
        // Corners counterclockwise from the lower-left, as x, y, z with z = 0.
        return new float[]{x, y, 0, x + w, y, 0, x + w, y + h, 0, x, y + h, 0};
    }

    static short[] quads(int n) {
        short[] indices = new short[n * 6];
        for (int i = 0; i < indices.length; i++) {
            // Quad k repeats QUAD offset by 4k; n = 2 gives 0,1,2,0,2,3,4,5,6,4,6,7.
            indices[i] = (short) (i / 6 * 4 + QUAD[i % 6]);
        }
        return indices;
    }

    // Logic thread: button labels and states, HUD texts and the hand name.
    public final void refreshDisplay() {
        int phase = handState.bet;
        // The stake must not change between the charge on DEAL and the payout.
        boolean idle = phase == 0 || phase == 4;
        // A betAmount that is not in COIN_SIZES leaves size at 0, the label for one coin.
        int size = 0;
        for (int i = 0; i < COIN_SIZES.length; i++) {
            if (COIN_SIZES[i] == betAmount) {
                size = i;
            }
        }
        // Slot 0 always shows label 19 and is always active.
        setButton(0, 19, true);
        setButton(1, 4 + size, idle);
        setButton(2, 13 + step, idle);
        // Label 1 shows in phases 1 and 2 and label 0 otherwise; the button is inactive in phases
        // 1 and 3.
        setButton(3, phase == 1 || phase == 2 ? 1 : 0, phase != 1 && phase != 3);
        hudText(0, PlayerProfile.creditText(profileStore.profiles.get(profileStore.selectedIndex).data.startLine));
        // For example, a step of 5 with a coin size of 25 shows "BET: 125".
        hudText(1, "BET: " + step * betAmount);
        hudText(2, "WIN: " + winnings);
        // The hand name shows only after a winning hand in phase 4; otherwise the overlay is
        // empty.
        String name = phase == 4 && winnings > 0 ? ItemNames.getName(handState.handIndex).toUpperCase(Locale.ROOT) : "";
        // Fits 80% of the name line's height and 90% of the width; the max(1, ...) keeps the
        // division defined for the empty name.
        float scale = Math.min(messageHeight * 0.8f / 64, surfaceWidth * 0.9f / Math.max(1, FontMetrics.measureText(name)));
        overlay = new TextMesh(font, name, (surfaceWidth - FontMetrics.measureText(name) * scale) / 2,
                messageY + messageHeight * 0.1f, scale);
    }

    final void setButton(int slot, int label, boolean active) {
        columns.setCard(slot, buttonCache.getButton(label));
        // The active flag is stored in the slot's pressed field, and enabled is always set to
        // true.
        columns.slots[slot].pressed = active;
        columns.slots[slot].enabled = true;
    }

    // Upper case, scaled down to fit its third of the panel.
    final void hudText(int i, String text) {
        String t = text.toUpperCase(Locale.ROOT);
        // The text starts one panel height into its third, past the icon and its margin, and may
        // use the rest of the third minus 15% of the panel height.
        float left = i * surfaceWidth / 3f + hudHeight;
        float room = surfaceWidth / 3f - hudHeight * 1.15f;
        float s = Math.min(components.scale, room / Math.max(1, FontMetrics.measureText(t)));
        // Centred vertically on the 64-unit text height times its scale.
        components.sprites[i] = new TextMesh(font, t, left, hudY + (hudHeight - 64 * s) / 2, s);
    }

    // UI thread: the logic thread refreshes on its next frame.
    public final void refreshLayout() {
        needsRefresh = true;
    }

    // UI thread: theme row 0 to 4, applied on the next frame.
    public final void select(int position) {
        // flags.coins holds the theme row; coinsDirty has a later frame apply it.
        flags.coins = position;
        coinsDirty = true;
    }

    public final void resetRound() {
        for (int i = 0; i < 5; i++) {
            handState.held[i] = false;
            handState.selected[i] = false;
            handState.cards[i] = null;
        }
        // -1 clears the pay-table highlight left by the previous hand.
        chart.cachedIndex = -1;
    }

    // Applies and saves the settings.
    public final void refresh() {
        profileStore.saveSelected();
        needsRefresh = true;
    }

    public final float loadProgress() {
        assets.lock.acquireUninterruptibly();
        // Read under the assets lock; with 20 textures queued and 5 still pending, the progress is
        // 0.75.
        float progress = (assets.queued - assets.pending.size()) / (float) assets.queued;
        assets.lock.release();
        return progress;
    }
}
