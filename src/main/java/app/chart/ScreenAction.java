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
        // Mode 0 only refreshes window flags; every other mode sets the selected profile's coins
        // to 500000, saves it and marks the game state ready.
        switch (this.mode) {
            case 0:
                int mask = GameScreen.DEFAULT_FLAGS;
                screen.updateWindowFlags();
                break;
            case 1:
                int mask_rv = GameScreen.DEFAULT_FLAGS;
                // selectedIndex is used directly as the list index, so a profile must be selected.
                // Coins are overwritten, not added to.
                ProfileStore currentProfile = (ProfileStore) ((GameApplication) screen.getApplication()).profileStore.assets;
                PlayerProfile profile = (PlayerProfile) currentProfile.profiles.get(currentProfile.selectedIndex);
                profile.data.startLine = 500000;
                currentProfile.saveSelected();
                screen.gameEngine.gameState.needsRefresh = true;
                break;
            default:
                int mask_def = GameScreen.DEFAULT_FLAGS;
                ProfileStore activeProfile = (ProfileStore) ((GameApplication) screen.getApplication()).profileStore.assets;
                PlayerProfile currentEntry = (PlayerProfile) activeProfile.profiles.get(activeProfile.selectedIndex);
                currentEntry.data.startLine = 500000;
                activeProfile.saveSelected();
                screen.gameEngine.gameState.needsRefresh = true;
                break;
        }
    }
}
