/*
 * Draws each frame of the game on the GL thread while a logic thread, started in onSurfaceCreated,
 * works on the shared LoopController. onDrawFrame waits on the controller's semaphore until state
 * is 1 and keeps the permit for the whole frame. When it finishes drawing, it sets state back to 0
 * and releases the permit, so any other holder of that permit waits while a frame is drawn. Each
 * frame also loads at most one queued texture. Until the controller is finished it draws the
 * loading Backdrop, animated from load progress. After that it draws the GameScene layer by layer,
 * undoing its translations as it goes.
 */
package app.chart;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import cards.Card;
import cards.CardSprite;

import com.weldavel.game.Backdrop;
import com.weldavel.game.ColorRect;
import com.weldavel.game.GLUtil;
import com.weldavel.game.GameAssets;
import com.weldavel.game.MeshData;
import com.weldavel.game.PendingTexture;
import com.weldavel.game.Texture;
import com.weldavel.game.TexturedQuad;

import game.ChartData;
import mesh.PayTableText;
import app.engine.MeshPair;
import util.ItemNames;
import app.widget.TableBackground;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {
    /**
     * Passed to GameAssets and GameScene when onSurfaceCreated builds them.
     */
    public final Context context;
    /**
     * Null until onSurfaceCreated builds it with the live GL context; onDrawFrame uses it without
     * a null test, so it relies on GLSurfaceView calling onSurfaceCreated first.
     */
    public GameAssets textureManager;
    /**
     * Shared with the logic thread: holds the semaphore, the frame state, the finished flag, the
     * Backdrop and the GameScene that this renderer draws.
     */
    public final LoopController gameState;

    public GameRenderer(LoopController loopController, Context context) {
        this.context = context;
        this.textureManager = null;
        this.gameState = loopController;
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl10) {
        // Wait until the logic thread marks a frame as ready (1); state 2 skips this frame.
        boolean waiting = true;
        do {
            // When state is 1 the permit is not released here; it stays held through all drawing
            // and is released only at the end of the frame.
            this.gameState.semaphore.acquireUninterruptibly();
            if (this.gameState.state == 1) {
                waiting = false;
            } else if (this.gameState.state == 2) {
                // State 2 returns without resetting state, so every later frame is skipped the
                // same way until something else changes it.
                this.gameState.semaphore.release();
                return;
            } else {
                // Any other state hands the permit back and yields with sleep(0), letting another
                // holder take it before the next check.
                this.gameState.semaphore.release();
                try {
                    Thread.sleep(0L);
                } catch (InterruptedException e) {
                }
            }
        } while (waiting);
        GameAssets assets = this.textureManager;
        // The same lock guards the pending list while a texture is loaded, and at most one entry
        // is taken per frame, first in, first out.
        assets.lock.acquireUninterruptibly();
        ArrayList pending = assets.pending;
        if (!pending.isEmpty()) {
            PendingTexture texture = (PendingTexture) pending.get(0);
            try {
                texture.texture.load(texture.path);
            } catch (IOException e2) {
                Log.e("TextureManager", "Error loading texture: " + texture.path, e2);
            }
            // The entry is removed even when loading throws, so a bad path is logged once and does
            // not hold up the textures queued behind it.
            pending.remove(0);
        }
        assets.lock.release();
        // Resets the modelview matrix, so every frame's translations start from identity.
        gl10.glLoadIdentity();
        // While finished is false, the else branch draws the loading backdrop instead of the
        // scene.
        if (this.gameState.finished) {
            GameScene pokerGame = this.gameState.gameState;
            // No part of the scene is drawn until the table background exists and its texture has
            // loaded.
            if (pokerGame.background != null && ((Texture) pokerGame.background.texture).loaded) {
                // Opaque meshes are drawn with blending disabled and translucent ones with it
                // enabled.
                gl10.glEnable(GL10.GL_BLEND);
                GLUtil.textureMode(gl10);
                TableBackground background = pokerGame.background;
                ((Texture) background.texture).bind();
                // The background is tinted by its own color, with alpha forced to 1.
                float[] color = (float[]) background.color;
                gl10.glColor4f(color[0], color[1], color[2], 1.0f);
                ((TexturedQuad) background.quad).draw(gl10);
                gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                ChartRenderer chartBarDrawer = pokerGame.chart;
                // The chart is skipped until its meshes have been built.
                if (chartBarDrawer.built) {
                    // Background and bars are drawn opaque. Only the border is blended, with
                    // straight alpha.
                    gl10.glDisable(GL10.GL_BLEND);
                    GLUtil.colorArrayMode(gl10);
                    gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, chartBarDrawer.backgroundVertices);
                    gl10.glColorPointer(4, GL10.GL_FLOAT, 0, chartBarDrawer.backgroundColors);
                    gl10.glDrawElements(GL10.GL_TRIANGLES, chartBarDrawer.backgroundIndices.capacity(), GL10.GL_UNSIGNED_SHORT, chartBarDrawer.backgroundIndices);
                    gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, chartBarDrawer.barVertices);
                    gl10.glColorPointer(4, GL10.GL_FLOAT, 0, chartBarDrawer.barColors);
                    gl10.glDrawElements(GL10.GL_TRIANGLES, chartBarDrawer.barIndices.capacity(), GL10.GL_UNSIGNED_SHORT, chartBarDrawer.barIndices);
                    gl10.glEnable(GL10.GL_BLEND);
                    gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                    gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, chartBarDrawer.borderVertices);
                    gl10.glColorPointer(4, GL10.GL_FLOAT, 0, chartBarDrawer.borderColors);
                    gl10.glDrawElements(GL10.GL_TRIANGLES, chartBarDrawer.borderIndices.capacity(), GL10.GL_UNSIGNED_SHORT, chartBarDrawer.borderIndices);
                    // highlightIndex -1 means no highlighted bar.
                    int i = chartBarDrawer.highlightIndex;
                    if (i != -1) {
                        // Bar i starts after the labels plus a 2-unit gap, then one bar width plus
                        // 2 per bar; e.g. chartLeft 10, labelWidth 40, barWidth 20, i 2 gives
                        // 10+40+2+44 = 96.
                        float f = chartBarDrawer.chartLeft + chartBarDrawer.labelWidth + 2.0f + ((chartBarDrawer.barWidth + 2.0f) * i);
                        gl10.glTranslatef(f, chartBarDrawer.chartBottom, 0.0f);
                        chartBarDrawer.highlight.draw(gl10);
                        gl10.glTranslatef(-f, -chartBarDrawer.chartBottom, 0.0f);
                    }
                    // Back to the (ONE, ONE_MINUS_SRC_ALPHA) mode that onSurfaceCreated sets as
                    // the default.
                    gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                    int count = chartBarDrawer.data.getHandCount();
                    // Finds the row whose rank equals cachedIndex; i3 stays -1 when cachedIndex is
                    // negative or no row matches, e.g. row ranks [9, 5, 3] with cachedIndex 5 give
                    // i3 = 1.
                    int i2 = chartBarDrawer.cachedIndex;
                    int i3 = -1;
                    if (i2 >= 0) {
                        ChartData chartData = chartBarDrawer.data;
                        int count2 = chartData.getHandCount();
                        int i4 = 0;
                        while (true) {
                            if (i4 >= count2) {
                                break;
                            } else if (i2 == chartData.getRank(i4)) {
                                i3 = i4;
                                break;
                            } else {
                                i4++;
                            }
                        }
                    }
                    // Blink the cached entry: visible for the first half of every second.
                    boolean z = i3 != -1 && chartBarDrawer.lastTime % 1000 <= 500;
                    // Text entries are grouped by column: column 0 is entries 0 to count-1, and
                    // column k (1 to 5) is k*count to k*count+count-1, each passed to drawRange as
                    // first and last entry.
                    PayTableText payTableText = chartBarDrawer.textMesh;
                    ((Texture) ((FontMetrics) payTableText.material).assets).bind();
                    GLUtil.textureMode(gl10);
                    gl10.glEnable(GL10.GL_BLEND);
                    gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, (FloatBuffer) payTableText.vertices);
                    gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, (FloatBuffer) payTableText.texCoords);
                    gl10.glColor4f(0.0f, 0.0f, 0.0f, 0.8f);
                    // The first pass draws the text in translucent black, shifted by (1, -1) as a
                    // shadow; the second pass draws it in bar colors after the shift is undone.
                    gl10.glTranslatef(1.0f, -1.0f, 0.0f);
                    if (!z) {
                        gl10.glDrawElements(GL10.GL_TRIANGLES, ((ShortBuffer) payTableText.indices).capacity(), GL10.GL_UNSIGNED_SHORT, (ShortBuffer) payTableText.indices);
                    } else {
                        // While blinking off, column 0 goes through drawOthers with i3 and count,
                        // and the cached row is left out of the highlighted column.
                        chartBarDrawer.drawOthers(gl10, i3, count);
                        for (int i5 = 1; i5 < 6; i5++) {
                            int i6 = i5 * count;
                            int i7 = (count - 1) + i6;
                            // Only column highlightIndex+1 drops entry i3; e.g. count 10,
                            // highlightIndex 2, i3 4 draws 30..33 and 35..39, i3 0 draws 31..39,
                            // and i3 9 draws only 30..38.
                            if (i5 == chartBarDrawer.highlightIndex + 1) {
                                if (i3 == 0) {
                                    payTableText.drawRange(gl10, i6 + 1, i7);
                                } else {
                                    payTableText.drawRange(gl10, i6, (i6 + i3) - 1);
                                    if (i3 != count - 1) {
                                        payTableText.drawRange(gl10, (i6 + i3) + 1, i7);
                                    }
                                }
                            } else {
                                payTableText.drawRange(gl10, i6, i7);
                            }
                        }
                    }
                    gl10.glTranslatef(-1.0f, 1.0f, 0.0f);
                    // Each column gets its own color from setBarColor, with column 0 using index
                    // 0.
                    chartBarDrawer.setBarColor(gl10, 0);
                    if (!z) {
                        payTableText.drawRange(gl10, 0, count - 1);
                        for (int i8 = 1; i8 < 6; i8++) {
                            chartBarDrawer.setBarColor(gl10, i8);
                            int i9 = i8 * count;
                            payTableText.drawRange(gl10, i9, (i9 + count) - 1);
                        }
                    } else {
                        chartBarDrawer.drawOthers(gl10, i3, count);
                        for (int i10 = 1; i10 < 6; i10++) {
                            chartBarDrawer.setBarColor(gl10, i10);
                            int i11 = i10 * count;
                            int i12 = (count - 1) + i11;
                            if (i10 == chartBarDrawer.highlightIndex + 1) {
                                if (i3 == 0) {
                                    payTableText.drawRange(gl10, i11 + 1, i12);
                                } else {
                                    payTableText.drawRange(gl10, i11, (i11 + i3) - 1);
                                    if (i3 != count - 1) {
                                        payTableText.drawRange(gl10, (i11 + i3) + 1, i12);
                                    }
                                }
                            } else {
                                payTableText.drawRange(gl10, i11, i12);
                            }
                        }
                    }
                    gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                }
                CardTable buttonSlots = pokerGame.columns;
                GLUtil.colorArrayMode(gl10);
                gl10.glDisable(GL10.GL_BLEND);
                gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, buttonSlots.cardVertices);
                CardSlot[] cardSlotArr = buttonSlots.slots;
                int length = cardSlotArr.length;
                for (int i13 = 0; i13 < length; i13++) {
                    CardSlot cardSlot = cardSlotArr[i13];
                    CardTable column = cardSlot.table;
                    // Unpressed slots use dimColors; pressed slots use selectedColors only when
                    // also visible and selected, otherwise activeColors.
                    if (!cardSlot.pressed) {
                        gl10.glColorPointer(4, GL10.GL_FLOAT, 0, column.dimColors);
                    } else {
                        gl10.glColorPointer(4, GL10.GL_FLOAT, 0, (!cardSlot.visible || !cardSlot.selected) ? column.activeColors : column.selectedColors);
                    }
                    // 18 indices draw six triangles per slot.
                    gl10.glDrawElements(GL10.GL_TRIANGLES, 18, GL10.GL_UNSIGNED_SHORT, column.slotIndices);
                    // Steps one slot width per slot, so the matrix ends length widths to the
                    // right.
                    gl10.glTranslatef(buttonSlots.width, 0.0f, 0.0f);
                }
                gl10.glEnable(GL10.GL_BLEND);
                gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, buttonSlots.overlayVertices);
                gl10.glColorPointer(4, GL10.GL_FLOAT, 0, buttonSlots.highlightColors);
                // Walks back from length widths: e.g. length 5 moves to 4w, then draws at 3w, 2w,
                // w and 0, leaving the matrix at the slot origin.
                gl10.glTranslatef(-buttonSlots.width, 0.0f, 0.0f);
                for (int i14 = 0; i14 < length - 1; i14++) {
                    gl10.glTranslatef(-buttonSlots.width, 0.0f, 0.0f);
                    gl10.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, buttonSlots.highlightIndices);
                }
                gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                GLUtil.textureMode(gl10);
                for (int i15 = 0; i15 < length; i15++) {
                    CardSlot cardSlot2 = cardSlotArr[i15];
                    // Empty slots still advance by one width below.
                    if (cardSlot2.card != null) {
                        if (!cardSlot2.pressed) {
                            // Unpressed cards are darkened, and white is restored afterwards so
                            // the next card is not tinted.
                            gl10.glColor4f(0.2f, 0.2f, 0.2f, 1.0f);
                        }
                        gl10.glTranslatef(cardSlot2.x, cardSlot2.y, 0.0f);
                        cardSlot2.card.draw(gl10);
                        gl10.glTranslatef(-cardSlot2.x, -cardSlot2.y, 0.0f);
                        if (!cardSlot2.pressed) {
                            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        }
                    }
                    gl10.glTranslatef(buttonSlots.width, 0.0f, 0.0f);
                }
                // Undoes the per-slot steps of the card loop.
                gl10.glTranslatef(-(buttonSlots.width * length), 0.0f, 0.0f);
                GameComponents gameStatusRenderer = pokerGame.components;
                gl10.glDisable(GL10.GL_BLEND);
                GLUtil.colorArrayMode(gl10);
                // The component background and the first sfx mesh draw opaque; only the second sfx
                // mesh is blended.
                gameStatusRenderer.background.draw(gl10);
                MeshPair audioButtonGroup = gameStatusRenderer.sfx;
                GLUtil.colorArrayMode(gl10);
                MeshData meshData = (MeshData) audioButtonGroup.first;
                gl10.glColorPointer(4, GL10.GL_FLOAT, 0, meshData.colors);
                gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, meshData.vertices);
                gl10.glDrawElements(GL10.GL_TRIANGLES, meshData.indices.capacity(), GL10.GL_UNSIGNED_SHORT, meshData.indices);
                gl10.glEnable(GL10.GL_BLEND);
                MeshData meshData2 = (MeshData) audioButtonGroup.second;
                gl10.glColorPointer(4, GL10.GL_FLOAT, 0, meshData2.colors);
                gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, meshData2.vertices);
                gl10.glDrawElements(GL10.GL_TRIANGLES, meshData2.indices.capacity(), GL10.GL_UNSIGNED_SHORT, meshData2.indices);
                GLUtil.textureMode(gl10);
                for (CardSprite statusIcon : gameStatusRenderer.buttons) {
                    Texture texture2 = (Texture) statusIcon.texture;
                    // An icon is skipped until its texture has loaded and its index is
                    // non-negative.
                    if (texture2 != null && texture2.loaded && statusIcon.index >= 0) {
                        texture2.bind();
                        gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, (FloatBuffer) statusIcon.texCoords);
                        gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, (FloatBuffer) statusIcon.vertices);
                        Buffer buffer = (ShortBuffer) statusIcon.indices;
                        gl10.glDrawElements(GL10.GL_TRIANGLES, buffer.capacity(), GL10.GL_UNSIGNED_SHORT, buffer);
                    }
                }
                gl10.glEnable(GL10.GL_BLEND);
                // Every sprite is drawn in this one fixed color, reset to white afterwards.
                gl10.glColor4f(0.84313726f, 0.6862745f, 0.0f, 1.0f);
                for (TextMesh textDrawer : gameStatusRenderer.sprites) {
                    textDrawer.draw(gl10);
                }
                gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                GameState pokerState = pokerGame.handState;
                // The hand is drawn relative to startX, startY, undone after the switch on bet.
                gl10.glTranslatef(pokerState.startX, pokerState.startY, 0.0f);
                int betState = pokerState.bet;
                CardRenderer handRenderer = pokerState.holdDisplay;
                // bet 0 draws a stack of five; 1 reveals cards left to right; 2 marks held cards;
                // 3 reveals replacements for unheld cards; 4 fades unselected cards; any other
                // value draws no hand.
                if (betState != 0) {
                    Card[] cardArr = pokerState.cards;
                    if (betState != 1) {
                        boolean[] held = pokerState.held;
                        if (betState != 2) {
                            if (betState != 3) {
                                if (betState == 4) {
                                    handRenderer.drawHand(gl10, cardArr);
                                    // The fade alpha comes from smoothStep over randomSeed/1000
                                    // with edges 0 and 0.75.
                                    gl10.glColor4f(0.0f, 0.0f, 0.0f, ItemNames.smoothStep(pokerState.randomSeed / 1000.0f, 0.0f, 0.75f));
                                    gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                    // Each card step is the card width plus the spacing between
                                    // cards.
                                    float f2 = pokerState.spacing + handRenderer.width;
                                    for (int i16 = 0; i16 < 5; i16++) {
                                        if (!pokerState.selected[i16]) {
                                            handRenderer.blankButton.bind();
                                            handRenderer.blankTexture.draw(gl10);
                                        }
                                        gl10.glTranslatef(f2, 0.0f, 0.0f);
                                    }
                                    // Returns to the first card's position after five steps.
                                    gl10.glTranslatef(-(f2 * 5.0f), 0.0f, 0.0f);
                                    gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                    gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                                }
                            } else {
                                float f3 = pokerState.spacing + handRenderer.width;
                                int i17 = 0;
                                for (int i18 = 0; i18 < 5; i18++) {
                                    if (pokerState.held[i18]) {
                                        i17++;
                                    }
                                }
                                // Unheld cards are revealed one per 250 units of randomSeed, in
                                // order; e.g. 2 held and randomSeed 500 give min(3, 2) = 2, so the
                                // first two unheld cards show faces and the third shows a back.
                                int min = (int) Math.min(5 - i17, pokerState.randomSeed / 250);
                                int i19 = 0;
                                for (int i20 = 0; i20 < 5; i20++) {
                                    if (held[i20] || i19 < min) {
                                        if (!held[i20]) {
                                            i19++;
                                        }
                                        handRenderer.drawCard(gl10, cardArr[i20]);
                                    } else {
                                        // The back is the plain background followed by the tinted
                                        // gradient, drawn on the same quad.
                                        handRenderer.blankTexture.setPointers(gl10);
                                        handRenderer.plainBackground.bind();
                                        TexturedQuad.drawElements(gl10);
                                        gl10.glColor4f(handRenderer.tint[0], handRenderer.tint[1], handRenderer.tint[2], 1.0f);
                                        handRenderer.gradient.bind();
                                        TexturedQuad.drawElements(gl10);
                                        gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                                    }
                                    gl10.glTranslatef(f3, 0.0f, 0.0f);
                                }
                                gl10.glTranslatef(-(f3 * 5.0f), 0.0f, 0.0f);
                            }
                        } else {
                            handRenderer.drawHand(gl10, cardArr);
                            pokerState.holdTexture.bind();
                            // The marker's pointers are set once, and the quad is drawn only over
                            // held cards.
                            pokerState.holdMarker.setPointers(gl10);
                            float f4 = pokerState.spacing + handRenderer.width;
                            for (int i21 = 0; i21 < 5; i21++) {
                                if (held[i21]) {
                                    TexturedQuad.drawElements(gl10);
                                }
                                gl10.glTranslatef(f4, 0.0f, 0.0f);
                            }
                            gl10.glTranslatef(-(f4 * 5.0f), 0.0f, 0.0f);
                        }
                    } else {
                        // One card per 250 units, capped at 5; e.g. randomSeed 600 shows two cards
                        // and a stack of three, and from 1250 on all five show.
                        int min2 = (int) Math.min(5L, pokerState.randomSeed / 250);
                        float f5 = pokerState.spacing + handRenderer.width;
                        for (int i22 = 0; i22 < min2; i22++) {
                            handRenderer.drawCard(gl10, cardArr[i22]);
                            gl10.glTranslatef(f5, 0.0f, 0.0f);
                        }
                        handRenderer.drawStack(gl10, 5 - min2);
                        // Only the min2 face-card steps are undone here.
                        gl10.glTranslatef(-(min2 * f5), 0.0f, 0.0f);
                    }
                } else {
                    handRenderer.drawStack(gl10, 5);
                }
                gl10.glTranslatef(-pokerState.startX, -pokerState.startY, 0.0f);
                MeshPair shapeRendererPair = pokerGame.meshes;
                GLUtil.colorArrayMode(gl10);
                // Both meshes of this pair draw opaque.
                gl10.glDisable(GL10.GL_BLEND);
                ((ColorRect) shapeRendererPair.second).draw(gl10);
                MeshData selectionBox = (MeshData) shapeRendererPair.first;
                gl10.glColorPointer(4, GL10.GL_FLOAT, 0, selectionBox.colors);
                gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, selectionBox.vertices);
                gl10.glDrawElements(GL10.GL_TRIANGLES, selectionBox.indices.capacity(), GL10.GL_UNSIGNED_SHORT, selectionBox.indices);
                gl10.glEnable(GL10.GL_BLEND);
                GLUtil.textureMode(gl10);
                // The overlay is drawn last, on top of everything else.
                pokerGame.overlay.draw(gl10);
            }
        } else {
            Backdrop backdrop = this.gameState.game;
            // Load progress drives the backdrop animation.
            float step = this.gameState.gameState.loadProgress();
            // Only the loading screen clears the frame.
            gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLUtil.textureMode(gl10);
            backdrop.frameTexture.bind();
            backdrop.frameShape.draw(gl10);
            backdrop.bgTexture.bind();
            backdrop.bgShape.draw(gl10);
            GLUtil.colorArrayMode(gl10);
            gl10.glColorPointer(4, GL10.GL_FLOAT, 0, backdrop.colors);
            // With 3 floats per vertex, positions 27 and 30 are the first coordinate of vertices 9
            // and 10, and both get the same interpolated value.
            float interpolated = ItemNames.smoothStep(step, backdrop.fadeStart, backdrop.fadeEnd);
            // Patch the two animated vertex coordinates before drawing.
            FloatBuffer fltBuf = backdrop.vertices;
            ((Buffer) fltBuf).position(27);
            fltBuf.put(interpolated);
            ((Buffer) fltBuf).position(30);
            fltBuf.put(interpolated);
            ((Buffer) fltBuf).position(0);
            gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, fltBuf);
            Buffer elements = backdrop.indices;
            gl10.glDrawElements(GL10.GL_TRIANGLES, elements.capacity(), GL10.GL_UNSIGNED_SHORT, elements);
        }
        // Hands the frame back: state 0 and the released permit let the logic thread prepare the
        // next one.
        this.gameState.state = 0;
        this.gameState.semaphore.release();
    }

    /**
     * surfaceWidth and surfaceHeight are kept for onSurfaceCreated, which passes them to a new
     * Backdrop.
     */
    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        LoopController controller = this.gameState;
        // The new size is stored on both the controller and the scene before scene.layout() runs.
        controller.surfaceWidth = width;
        controller.surfaceHeight = height;
        GameScene scene = controller.gameState;
        scene.surfaceWidth = width;
        scene.surfaceHeight = height;
        scene.layout();
        scene.needsLayout = true;
        Backdrop backdrop = controller.game;
        // Skipped while no Backdrop exists yet.
        if (backdrop != null) {
            backdrop.resize(controller.surfaceWidth, controller.surfaceHeight);
        }
        gl10.glViewport(0, 0, width, height);
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        // One unit maps to one pixel, with the origin at the bottom-left, so every translation in
        // onDrawFrame is in pixels.
        GLU.gluOrtho2D(gl10, 0.0f, width, 0.0f, height);
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        // Global GL state for the whole surface; the default blend mode set here is the one that
        // draw code restores after each temporary switch.
        gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        // Texturing and the vertex and texture-coordinate arrays are enabled once; GLUtil switches
        // modes per draw.
        gl10.glEnable(GL10.GL_TEXTURE_2D);
        gl10.glEnable(GL10.GL_DITHER);
        gl10.glDisable(GL10.GL_LIGHTING);
        gl10.glDisable(GL10.GL_DEPTH_TEST);
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // A new GameAssets is built on each surface creation, bound to this GL context.
        this.textureManager = new GameAssets(this.context, gl10);
        LoopController controller = this.gameState;
        Context context = this.context;
        // One fair permit, rebuilt together with state 0 and finished false, so a new surface
        // starts on the loading backdrop.
        controller.semaphore = new Semaphore(1, true);
        controller.state = 0;
        controller.finished = false;
        controller.game = new Backdrop(this.textureManager);
        // surfaceWidth and surfaceHeight hold the last onSurfaceChanged size. That callback runs
        // afterwards and resizes again.
        controller.game.resize(controller.surfaceWidth, controller.surfaceHeight);
        // The scene and all controller fields are set before the thread starts, because the thread
        // runs the controller's loop against them.
        controller.gameState = new GameScene(context, this.textureManager, controller.listener, controller.handler);
        controller.started = false;
        Thread thread = new Thread(controller.loop, "VideoPokerLogic");
        controller.thread = thread;
        thread.start();
    }
}
