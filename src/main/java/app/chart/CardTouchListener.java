/*
 * Turns touches on the game surface into slot presses, hold toggles, bet and step changes and draw
 * requests. All of this happens only once the engine is finished. Each touch y is flipped against
 * the scene's baseY, so the hit tests use y values that grow as the finger moves up the screen. A
 * press arms the slots under the finger. A move keeps an armed slot highlighted only while the
 * finger stays inside it. A release disarms every slot and acts on the armed slot under the
 * finger. Slot 0 sends message 1 to the scene's handler, which is the bottom sheet menu in
 * ScreenMessageHandler.
 */
package app.chart;

import android.view.MotionEvent;
import android.view.View;

import com.weldavel.videopokerclassicfree.GameScreen;

public final class CardTouchListener implements View.OnTouchListener {
    public final GameScreen screen;

    public CardTouchListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent v) {
        int type = v.getAction();
        // Other actions, such as a cancel, return false so the event is left unconsumed.
        if (type != MotionEvent.ACTION_DOWN && type != MotionEvent.ACTION_UP && type != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float screenX = v.getX();
        float screenY = v.getY();
        GameScreen screen = this.screen;
        if (type == MotionEvent.ACTION_DOWN) {
            // When the engine is not finished, the touch is still consumed by the final return,
            // but nothing changes.
            if (screen.gameEngine.finished) {
                GameScene scene = screen.gameEngine.gameState;
                float y = scene.baseY - screenY;
                for (CardSlot btn : scene.columns.slots) {
                    if (btn.contains(screenX, y)) {
                        // The visible flag marks the slot as armed by this press; the release only
                        // fires a slot whose flag is still set.
                        btn.visible = true;
                        btn.selected = true;
                    }
                }
                GameState state = scene.handState;
                // Tapping a card while holds can be chosen toggles its hold flag
                if (state.bet == 2 && y >= state.startY && y <= state.startY + state.holdDisplay.height) {
                    float start = state.startX;
                    if (screenX >= start) {
                        float next = state.holdDisplay.width + start;
                        // Walks five columns, each holdDisplay.width wide and separated by
                        // spacing. With startX 10, width 100 and spacing 20, x = 150 misses
                        // [10,110] and hits [130,230], so held[1] flips. x = 115 falls in a gap
                        // and misses every column, so no hold changes.
                        for (int i = 0; i < 5; i++) {
                            if (screenX < start || screenX > next) {
                                start += state.holdDisplay.width + state.spacing;
                                next += state.holdDisplay.width + state.spacing;
                            } else {
                                state.soundPlayer.play(1);
                                state.held[i] = !state.held[i];
                                break;
                            }
                        }
                    }
                }
            }
        } else if (type == MotionEvent.ACTION_UP) {
            if (screen.gameEngine.finished) {
                GameScene scene = screen.gameEngine.gameState;
                float y = scene.baseY - screenY;
                int selectedIdx = -1;
                int j = 0;
                for (CardSlot btn : scene.columns.slots) {
                    // A slot counts only if it was armed by the press and the finger is still
                    // inside. Every slot is disarmed whatever the result. If several slots match,
                    // the last one wins.
                    boolean contains = btn.visible && btn.contains(screenX, y);
                    btn.visible = false;
                    if (contains) {
                        selectedIdx = j;
                    }
                    j++;
                }
                if (selectedIdx == 0) {
                    scene.messageHandler.sendEmptyMessage(1);
                } else if (selectedIdx == 1) {
                    // Steps through 1, 2, 5, 10, 25, 50, 100, 200, 500, 1000. Both 1000 and any
                    // value outside the list go back to 1.
                    switch (scene.betAmount) {
                        case 1:
                            scene.betAmount = 2;
                            break;
                        case 2:
                            scene.betAmount = 5;
                            break;
                        case 5:
                            scene.betAmount = 10;
                            break;
                        case 10:
                            scene.betAmount = 25;
                            break;
                        case 25:
                            scene.betAmount = 50;
                            break;
                        case 50:
                            scene.betAmount = 100;
                            break;
                        case 100:
                            scene.betAmount = 200;
                            break;
                        case 200:
                            scene.betAmount = 500;
                            break;
                        case 500:
                            scene.betAmount = 1000;
                            break;
                        default:
                            scene.betAmount = 1;
                            break;
                    }
                    scene.soundPlayer.play(0);
                    scene.refreshLayout();
                    int changedBet = scene.betAmount;
                    ProfileStore store = scene.profileStore;
                    // A selectedIndex of -1 means no profile is selected. Otherwise the bet is
                    // saved to the profile only when it differs from the stored count.
                    if (store.selectedIndex != -1) {
                        PlayerProfile profile = (PlayerProfile) store.profiles.get(store.selectedIndex);
                        if (profile != null && profile.data != null && changedBet != profile.data.count) {
                            profile.data.count = changedBet;
                            profile.save();
                        }
                    }
                } else if (selectedIdx == 2) {
                    // Cycles 1 to 5: from 5 the increment reaches 6 and wraps to 1.
                    scene.step++;
                    if (scene.step >= 6) {
                        scene.step = 1;
                    }
                    scene.soundPlayer.play(0);
                    int changedGap = scene.step;
                    // The chart's highlightIndex is zero-based, so step 3 highlights index 2.
                    int gapIdx = changedGap - 1;
                    if (gapIdx != scene.chart.highlightIndex) {
                        scene.chart.highlightIndex = gapIdx;
                    }
                    ProfileStore store = scene.profileStore;
                    if (store.selectedIndex != -1) {
                        PlayerProfile profile = (PlayerProfile) store.profiles.get(store.selectedIndex);
                        if (profile != null && profile.data != null && changedGap != profile.data.gap) {
                            profile.data.gap = changedGap;
                            profile.save();
                        }
                    }
                    scene.chart.cachedIndex = -1;
                    scene.refreshLayout();
                } else if (selectedIdx == 3 && (scene.handState.bet == 0 || scene.handState.bet == 2 || scene.handState.bet == 4)) {
                    scene.drawRequested = true;
                }
            }
        } else {
            if (screen.gameEngine.finished) {
                GameScene scene = screen.gameEngine.gameState;
                float y = scene.baseY - screenY;
                for (CardSlot btn : scene.columns.slots) {
                    // A slot that was never armed is never highlighted, even if the finger slides
                    // onto it.
                    if (!btn.visible) {
                        btn.selected = false;
                    } else {
                        btn.selected = btn.contains(screenX, y);
                    }
                }
            }
        }
        return true;
    }
}
