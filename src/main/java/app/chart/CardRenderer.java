/*
 * Draws playing cards with OpenGL ES 1.0 (GL10) fixed-function calls. The constructor loads
 * textures through GameAssets, and callers set the geometry buffers and quads in the public fields
 * afterwards. Each card is built in layers: a blank face, a rank label, a per-vertex-colour layer
 * from the back* buffers drawn with blending off, a suit mark, then a face picture, a pip pattern
 * or the joker art. drawCard draws one card at the current transform, drawStack draws tinted
 * backgrounds, and drawHand draws five cards while binding each texture as few times as it can.
 * computeBounds and applyColorScheme derive the card rectangle and the tint from width, height and
 * colorScheme.
 */
package app.chart;

import static javax.microedition.khronos.opengles.GL10.GL_BLEND;
import static javax.microedition.khronos.opengles.GL10.GL_FLOAT;
import static javax.microedition.khronos.opengles.GL10.GL_TRIANGLES;
import static javax.microedition.khronos.opengles.GL10.GL_UNSIGNED_SHORT;

import android.graphics.RectF;

import com.weldavel.game.GLUtil;
import com.weldavel.game.GameAssets;
import com.weldavel.game.Size;
import com.weldavel.game.Texture;
import com.weldavel.game.TexturedQuad;

import cards.Card;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class CardRenderer {
    public final Texture blankButton;
    public final Texture plainBackground;
    public final Texture gradient;
    /**
     * The draw methods use these quads, but the constructor does not set them. blankTexture,
     * suitTexture and jokerTextTexture must be assigned before drawStack, drawCard or drawHand
     * runs.
     */
    public TexturedQuad blankTexture;
    public final Texture[] suitButtons;
    public final Texture[] rankButtons;
    public final Texture[] faceButtons;
    public final Texture jokerButton;
    public final Texture jokerTextButton;
    public TexturedQuad suitTexture;
    public TexturedQuad jokerTextTexture;
    /**
     * Each group of vertex buffer, texture-coordinate buffer, index buffer and count describes one
     * layer of the card. The count is the number of indices glDrawElements reads, so it must not
     * exceed the length of its index buffer.
     */
    public FloatBuffer backVertices;
    public FloatBuffer backColors;
    public ShortBuffer backIndices;
    public int backIndexCount;
    public FloatBuffer cardVertices;
    public FloatBuffer cardTexCoords;
    public ShortBuffer cardIndices;
    public int cardIndexCount;
    public FloatBuffer suitVertices;
    public FloatBuffer suitTexCoords;
    public ShortBuffer suitIndices;
    public int suitIndexCount;
    public FloatBuffer faceVertices;
    public FloatBuffer faceTexCoords;
    public ShortBuffer faceIndices;
    public int faceIndexCount;
    public FloatBuffer aceVertices;
    public FloatBuffer pipVertices;
    public FloatBuffer pipTexCoords;
    /**
     * Indexed by rank minus one. Entry 0 draws the ace with aceVertices, and entries 1 to 9 draw
     * ranks 2 to 10 with pipVertices; all of them share pipTexCoords.
     */
    public ShortBuffer[] pipIndices;
    public int[] pipIndexCounts;
    /**
     * The horizontal step between adjacent cards in the current model-view units, used by
     * drawStack and by drawHand's blank and back passes.
     */
    public float spacing;
    public final int[] handValues;
    /**
     * Scratch state that drawHand reuses on every call. Each slot's offset is the x position
     * drawHand moves to before drawing that card's layers.
     */
    public final HandSlot[] handSlots;
    public float width;
    public float height;
    public int colorScheme;
    /**
     * The RGB colour drawStack applies to the gradient pass; applyColorScheme writes it.
     */
    public final float[] tint;

    public CardRenderer(GameAssets assets) {
        handValues = new int[5];
        handSlots = new HandSlot[5];
        for (int i = 0; i < 5; i++) handSlots[i] = new HandSlot();
        blankButton = assets.loadTexture("tex/newcards/blank.png");
        plainBackground = assets.loadTexture("tex/newcards/plainBg.png");
        gradient = assets.loadTexture("tex/newcards/grad.png");
        suitButtons = new Texture[4];
        suitButtons[0] = assets.loadTexture("tex/newcards/suith.png");
        suitButtons[1] = assets.loadTexture("tex/newcards/suits.png");
        suitButtons[2] = assets.loadTexture("tex/newcards/suitc.png");
        suitButtons[3] = assets.loadTexture("tex/newcards/suitd.png");
        rankButtons = new Texture[13];
        for (int i = 0; i < 13; i++) {
            rankButtons[i] = assets.loadTexture("tex/newcards/" + (i + 1) + ".png");
        }
        String[] faceLetters = {"j", "q", "k"};
        String[] suitLetters = {"h", "s", "c", "d"};
        // Stored by suit, then face: the index is suit*3 + face, where face 0, 1 and 2 follow the
        // letters j, q and k. This is the same suit*3 + faceIdx lookup that drawCard and drawHand
        // use.
        faceButtons = new Texture[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                faceButtons[j * 3 + i] = assets.loadTexture("tex/newcards/" + faceLetters[i] + suitLetters[j] + ".png");
            }
        }
        jokerButton = assets.loadTexture("tex/newcards/joker.png");
        jokerTextButton = assets.loadTexture("tex/newcards/jokertext.png");
        // Scheme 2 gives the starting tint (0, 0, 1) until a caller changes colorScheme and calls
        // applyColorScheme again.
        colorScheme = 2;
        tint = new float[3];
        applyColorScheme();
    }

    /**
     * Draws n backgrounds in two passes so that each texture is bound once. The first pass steps
     * right by spacing after each plain background, and the second steps back before each tinted
     * gradient, which leaves the transform where it started. With n = 3, backgrounds land at 0, s
     * and 2s, and gradients at 2s, s and 0.
     */
    public final void drawStack(GL10 gl, int n) {
        blankTexture.setPointers(gl);
        plainBackground.bind();
        int i;
        for (i = n - 1; i >= 0; i--) {
            TexturedQuad.drawElements(gl);
            gl.glTranslatef(spacing, 0.0f, 0.0f);
        }
        gl.glColor4f(tint[0], tint[1], tint[2], 1.0f);
        gradient.bind();
        for (i = n - 1; i >= 0; i--) {
            gl.glTranslatef(-spacing, 0.0f, 0.0f);
            TexturedQuad.drawElements(gl);
        }
        // Reset to white so that later textured draws are not tinted.
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public final void drawCard(GL10 gl, Card card) {
        int value = card.value;
        // Values -1 and -2 are the two jokers. Any other value whose suit falls outside 0 to 3
        // makes the method return before drawing anything.
        boolean joker = value == -1 || value == -2;
        int suit = Card.suitOf(value);
        if (!joker && (suit < 0 || suit > 3)) return;

        blankButton.bind();
        blankTexture.draw(gl);

        // Folds the value into a rank from 1 to 13 by repeated subtraction: 25 becomes 12, and 40
        // becomes 27, then 14, then 1. Joker values stay negative.
        int rank = value;
        while (rank > 13) rank -= 13;

        if (joker) {
            // Joker -1 gets a red label and joker -2 a black one.
            gl.glColor4f(rank == -1 ? 1 : 0, 0, 0, 1);
            jokerTextButton.bind();
            suitTexture.draw(gl);
        } else {
            // Suits 0 and 3 draw their rank in red; suits 1 and 2 draw it in black.
            gl.glColor4f((suit == 0 || suit == 3) ? 1 : 0, 0, 0, 1);
            int idx = rank - 1;
            if (idx >= 0 && idx < 13) {
                rankButtons[idx].bind();
                gl.glTexCoordPointer(2, GL_FLOAT, 0, cardTexCoords);
                gl.glVertexPointer(3, GL_FLOAT, 0, cardVertices);
                gl.glDrawElements(GL_TRIANGLES, cardIndexCount, GL_UNSIGNED_SHORT, cardIndices);
            }
        }

        // The back layer takes per-vertex colours from backColors with blending off. Afterwards
        // texture mode and blending are restored for the textured layers that follow.
        gl.glDisable(GL_BLEND);
        GLUtil.colorArrayMode(gl);
        gl.glColorPointer(4, GL_FLOAT, 0, backColors);
        gl.glVertexPointer(3, GL_FLOAT, 0, backVertices);
        gl.glDrawElements(GL_TRIANGLES, backIndexCount, GL_UNSIGNED_SHORT, backIndices);
        GLUtil.textureMode(gl);
        gl.glEnable(GL_BLEND);

        if (!joker) {
            suitButtons[suit].bind();
            gl.glTexCoordPointer(2, GL_FLOAT, 0, suitTexCoords);
            gl.glVertexPointer(3, GL_FLOAT, 0, suitVertices);
            gl.glDrawElements(GL_TRIANGLES, suitIndexCount, GL_UNSIGNED_SHORT, suitIndices);
        }

        if (joker) {
            gl.glColor4f(1, 1, 1, 1);
            jokerButton.bind();
            jokerTextTexture.draw(gl);
        } else {
            boolean faceCard = rank >= 11 && rank <= 13;
            if (faceCard) {
                // Maps jack, queen and king to face 0, 1 and 2; a queen of suit 2, for example,
                // binds faceButtons[7].
                int faceIdx = (rank == 11) ? 0 : (rank == 12) ? 1 : 2;
                gl.glColor4f(1, 1, 1, 1);
                faceButtons[suit * 3 + faceIdx].bind();
                gl.glTexCoordPointer(2, GL_FLOAT, 0, faceTexCoords);
                gl.glVertexPointer(3, GL_FLOAT, 0, faceVertices);
                gl.glDrawElements(GL_TRIANGLES, faceIndexCount, GL_UNSIGNED_SHORT, faceIndices);
            } else {
                gl.glTexCoordPointer(2, GL_FLOAT, 0, pipTexCoords);
                // Aces use the pip texture coordinates but their own vertex positions. Rank 5, for
                // example, draws pipIndexCounts[4] indices from pipIndices[4].
                FloatBuffer verts = (rank == 1) ? aceVertices : pipVertices;
                gl.glVertexPointer(3, GL_FLOAT, 0, verts);
                int pipIdx = rank - 1;
                gl.glDrawElements(GL_TRIANGLES, pipIndexCounts[pipIdx], GL_UNSIGNED_SHORT, pipIndices[pipIdx]);
                // Resets the colour after the coloured pips so that later draws are untinted.
                gl.glColor4f(1, 1, 1, 1);
            }
        }
    }

    // Draws a five-card hand, grouping cards by texture so each texture is bound once.
    public final void drawHand(GL10 gl, Card[] cards) {
        // cards must hold at least five entries; only the first five are read.
        for (int i = 0; i < 5; i++) handValues[i] = cards[i].value;
        int[] pipCounts = pipIndexCounts;
        ShortBuffer[] pipBuf = pipIndices;
        int jokerCount = 0, faceCount = 0, pipTotal = 0;

        // Classifies each slot once and counts jokers, face cards and pip cards so that the passes
        // below can stop early. Suit, red and face are updated only for non-joker slots.
        for (int i = 4; i >= 0; i--) {
            HandSlot slot = handSlots[i];
            int value = handValues[i];
            int rank = value;
            while (rank > 13) rank -= 13;
            slot.rank = rank;
            slot.joker = value == -1 || value == -2;
            if (slot.joker) {
                jokerCount++;
            } else {
                slot.suit = Card.suitOf(value);
                slot.red = slot.suit == 0 || slot.suit == 3;
                slot.face = slot.rank >= 11 && slot.rank <= 13;
                if (slot.face) faceCount++;
                else pipTotal++;
            }
        }

        // Blank faces are drawn stepping right by spacing, then the back layer stepping left, so
        // after both loops the transform is back at the first card.
        blankButton.bind();
        blankTexture.setPointers(gl);
        for (int i = 4; i >= 0; i--) {
            TexturedQuad.drawElements(gl);
            gl.glTranslatef(spacing, 0, 0);
        }

        gl.glDisable(GL_BLEND);
        GLUtil.colorArrayMode(gl);
        gl.glColorPointer(4, GL_FLOAT, 0, backColors);
        gl.glVertexPointer(3, GL_FLOAT, 0, backVertices);
        for (int i = 4; i >= 0; i--) {
            gl.glTranslatef(-spacing, 0, 0);
            gl.glDrawElements(GL_TRIANGLES, backIndexCount, GL_UNSIGNED_SHORT, backIndices);
        }
        GLUtil.textureMode(gl);
        gl.glEnable(GL_BLEND);

        // Remembers the last colour sent (-1 none, 0 red, 1 black), so glColor4f is called only
        // when the colour changes between consecutive draws.
        int currentColor = -1;
        // The current x translation from the hand origin. Each draw translates by offset minus
        // pos, so the net move lands exactly on that slot.
        float pos = 0;

        if (jokerCount != 0) {
            jokerTextButton.bind();
            suitTexture.setPointers(gl);
            // The first joker pass counts down a copy, because the second pass needs jokerCount
            // itself for its own early exit.
            int remaining = jokerCount;
            for (int i = 4; i >= 0; i--) {
                HandSlot slot = handSlots[i];
                if (slot.joker) {
                    gl.glTranslatef(-pos + slot.offset, 0, 0);
                    pos = slot.offset;
                    gl.glColor4f(slot.rank == -1 ? 1 : 0, 0, 0, 1);
                    TexturedQuad.drawElements(gl);
                    if (--remaining == 0) break;
                }
            }
            gl.glColor4f(1, 1, 1, 1);
            jokerButton.bind();
            jokerTextTexture.setPointers(gl);
            for (int i = 4; i >= 0; i--) {
                HandSlot slot = handSlots[i];
                if (slot.joker) {
                    gl.glTranslatef(-pos + slot.offset, 0, 0);
                    pos = slot.offset;
                    TexturedQuad.drawElements(gl);
                    if (--jokerCount == 0) break;
                }
            }
        }

        // Rank labels are grouped by rank, so each rank texture is bound once even when several
        // cards share it.
        gl.glTexCoordPointer(2, GL_FLOAT, 0, cardTexCoords);
        gl.glVertexPointer(3, GL_FLOAT, 0, cardVertices);
        for (int rank = 0; rank < 13; rank++) {
            boolean bound = false;
            for (int i = 4; i >= 0; i--) {
                HandSlot slot = handSlots[i];
                if (slot.joker) continue;
                if (slot.rank - 1 != rank) continue;
                if (!bound) {
                    rankButtons[slot.rank - 1].bind();
                    bound = true;
                }
                gl.glTranslatef(-pos + slot.offset, 0, 0);
                pos = slot.offset;
                if (slot.red) {
                    if (currentColor != 0) {
                        gl.glColor4f(1, 0, 0, 1);
                        currentColor = 0;
                    }
                } else {
                    if (currentColor != 1) {
                        gl.glColor4f(0, 0, 0, 1);
                        currentColor = 1;
                    }
                }
                gl.glDrawElements(GL_TRIANGLES, cardIndexCount, GL_UNSIGNED_SHORT, cardIndices);
            }
        }

        // Suit marks are grouped by suit and bind the same suit textures that the pip passes use.
        gl.glTexCoordPointer(2, GL_FLOAT, 0, suitTexCoords);
        gl.glVertexPointer(3, GL_FLOAT, 0, suitVertices);
        for (int suit = 0; suit < 4; suit++) {
            boolean bound = false;
            for (int i = 4; i >= 0; i--) {
                HandSlot slot = handSlots[i];
                if (slot.suit != suit || slot.joker) continue;
                if (!bound) {
                    suitButtons[slot.suit].bind();
                    bound = true;
                }
                gl.glTranslatef(-pos + slot.offset, 0, 0);
                pos = slot.offset;
                if (slot.red) {
                    if (currentColor != 0) {
                        gl.glColor4f(1, 0, 0, 1);
                        currentColor = 0;
                    }
                } else {
                    if (currentColor != 1) {
                        gl.glColor4f(0, 0, 0, 1);
                        currentColor = 1;
                    }
                }
                gl.glDrawElements(GL_TRIANGLES, suitIndexCount, GL_UNSIGNED_SHORT, suitIndices);
            }
        }

        // Aces draw from pipIndices[0] with aceVertices, and the vertex pointer switches only when
        // an ace is found. pipTotal counts aces and ranks 2 to 10 together, so once every pip card
        // has been drawn as an ace, the remaining suits are not scanned.
        gl.glTexCoordPointer(2, GL_FLOAT, 0, pipTexCoords);
        boolean aceBound = false;
        outer:
        for (int suit = 0; suit < 4; suit++) {
            boolean bound = false;
            for (int i = 4; i >= 0; i--) {
                HandSlot slot = handSlots[i];
                if (slot.rank != 1 || slot.suit != suit || slot.joker) continue;
                if (!bound) {
                    suitButtons[slot.suit].bind();
                    bound = true;
                }
                if (!aceBound) {
                    gl.glVertexPointer(3, GL_FLOAT, 0, aceVertices);
                    aceBound = true;
                }
                gl.glTranslatef(-pos + slot.offset, 0, 0);
                pos = slot.offset;
                if (slot.red) {
                    if (currentColor != 0) {
                        gl.glColor4f(1, 0, 0, 1);
                        currentColor = 0;
                    }
                } else {
                    if (currentColor != 1) {
                        gl.glColor4f(0, 0, 0, 1);
                        currentColor = 1;
                    }
                }
                gl.glDrawElements(GL_TRIANGLES, pipCounts[0], GL_UNSIGNED_SHORT, pipBuf[0]);
                if (--pipTotal == 0) break outer;
            }
            if (pipTotal == 0) break;
        }

        // Ranks 2 to 10 bind the suit texture and use pipVertices. Suits run from 3 down to 0
        // here, which only changes the order of binds and draws.
        gl.glVertexPointer(3, GL_FLOAT, 0, pipVertices);
        for (int suit = 3; suit >= 0; suit--) {
            for (int rank = 2; rank <= 10; rank++) {
                boolean bound = false;
                for (int i = 4; i >= 0; i--) {
                    HandSlot slot = handSlots[i];
                    if (suit != slot.suit || rank != slot.rank || slot.joker || slot.face) continue;
                    if (!bound) {
                        suitButtons[suit].bind();
                        bound = true;
                    }
                    gl.glTranslatef(-pos + slot.offset, 0, 0);
                    pos = slot.offset;
                    if (slot.red) {
                        if (currentColor != 0) {
                            gl.glColor4f(1, 0, 0, 1);
                            currentColor = 0;
                        }
                    } else {
                        if (currentColor != 1) {
                            gl.glColor4f(0, 0, 0, 1);
                            currentColor = 1;
                        }
                    }
                    int idx = rank - 1;
                    gl.glDrawElements(GL_TRIANGLES, pipCounts[idx], GL_UNSIGNED_SHORT, pipBuf[idx]);
                }
            }
        }

        // White, so that face pictures show their own colours.
        gl.glColor4f(1, 1, 1, 1);

        // Face pictures are bound once per suit and face, and the pass ends as soon as faceCount
        // reaches zero.
        if (faceCount != 0) {
            gl.glTexCoordPointer(2, GL_FLOAT, 0, faceTexCoords);
            gl.glVertexPointer(3, GL_FLOAT, 0, faceVertices);
            outerFace:
            for (int suit = 0; suit < 4; suit++) {
                for (int faceIdx = 0; faceIdx < 3; faceIdx++) {
                    int rank = faceIdx + 11;
                    boolean bound = false;
                    for (int i = 4; i >= 0; i--) {
                        HandSlot slot = handSlots[i];
                        if (!slot.face || suit != slot.suit || slot.rank != rank) continue;
                        if (!bound) {
                            faceButtons[suit * 3 + faceIdx].bind();
                            bound = true;
                        }
                        gl.glTranslatef(-pos + slot.offset, 0, 0);
                        pos = slot.offset;
                        gl.glDrawElements(GL_TRIANGLES, faceIndexCount, GL_UNSIGNED_SHORT, faceIndices);
                        if (--faceCount == 0) break outerFace;
                    }
                }
            }
            // Undoes the last card offset so that the caller's transform is left as it was.
            gl.glTranslatef(-pos, 0, 0);
        } else {
            gl.glTranslatef(-pos, 0, 0);
        }
    }

    /**
     * Fits a card of 162 by 256 proportions with Size.fit into a sub-area of width by height and
     * centres it there. In these RectF values top holds the larger y, so heights are top minus
     * bottom. With width 1000 and height 512, the area spans x 260.3 to 918.9 and y 36 to 484, so
     * the card is centred on (589.6, 260).
     */
    public final RectF computeBounds() {
        float w = width;
        float h = height;
        float left = 0.26025623f * w;
        float top = 0.9453125f * h;
        float right = 0.9188638f * w;
        float bottom = 0.0703125f * h;
        RectF r = new RectF(left, top, right, bottom);
        float rectW = r.width();
        float rectH = r.top - r.bottom;

        Size fit = Size.fit(162.0f, 256.0f, rectW, rectH);
        float cardW = fit.width;
        float cardH = fit.height;
        float cardLeft = (rectW / 2.0f + r.left) - cardW / 2.0f;
        float topOffset = rectH / 2.0f + r.bottom;
        float cardBottom = topOffset - cardH / 2.0f;
        float cardTop = cardBottom + cardH;
        float cardRight = cardLeft + cardW;
        return new RectF(cardLeft, cardTop, cardRight, cardBottom);
    }

    /**
     * Copies the RGB for colorScheme 0 to 6 into tint. Any other value leaves the previous tint in
     * place, so drawStack keeps its last colour.
     */
    public final void applyColorScheme() {
        int scheme = colorScheme;
        switch (scheme) {
            case 0:
                tint[0] = 0;
                tint[1] = 1;
                tint[2] = 1;
                break;
            case 1:
                tint[0] = 0.025f;
                tint[1] = 0.025f;
                tint[2] = 0.025f;
                break;
            case 2:
                tint[0] = 0;
                tint[1] = 0;
                tint[2] = 1;
                break;
            case 3:
                tint[0] = 0;
                tint[1] = 1;
                tint[2] = 0;
                break;
            case 4:
                tint[0] = 0.8156863f;
                tint[1] = 0.03529412f;
                tint[2] = 0.5411765f;
                break;
            case 5:
                tint[0] = 1;
                tint[1] = 0;
                tint[2] = 0;
                break;
            case 6:
                tint[0] = 1;
                tint[1] = 1;
                tint[2] = 0;
                break;
            default:
        }
    }
}
