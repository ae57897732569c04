/*
 * Runnable whose mode chooses the work. Mode 0 updates the screen's window flags. Every other mode
 * looks up the selected profile in the application's profile store, sets its startLine to 500000,
 * saves it, and marks the scene as needing a refresh. ScreenMessageHandler runs mode 2 through
 * AdGate and mode 1 from the sheet's credits item.
 */
package app.chart;

import com.weldavel.videopokerclassicfree.GameApplication;
import com.weldavel.videopokerclassicfree.GameScreen;

public final class ScreenAction implements Runnable {
    public final int mode;
    public final GameScreen screen;

    public ScreenAction(GameScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameScreen screen = this.screen;
        switch (this.mode) {
            case 0:
                screen.updateWindowFlags();
                break;
            case 1:
                // The profile is fetched by selectedIndex with no -1 check, so a profile must be
                // selected when this runs.
                ProfileStore store = (ProfileStore) ((GameApplication) screen.getApplication()).profileStore.assets;
                PlayerProfile profile = store.profiles.get(store.selectedIndex);
                profile.data.startLine = 500000;
                store.saveSelected();
                screen.gameEngine.gameState.needsRefresh = true;
                break;
            default:
                ProfileStore profileStore = (ProfileStore) ((GameApplication) screen.getApplication()).profileStore.assets;
                PlayerProfile selectedProfile = profileStore.profiles.get(profileStore.selectedIndex);
                selectedProfile.data.startLine = 500000;
                profileStore.saveSelected();
                screen.gameEngine.gameState.needsRefresh = true;
                break;
        }
    }
}
