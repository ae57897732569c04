/*
 * Runs the in-game menu entries on the game screen, one listener per entry chosen by kind: it
 * shows the consent privacy form, replaces the screen's game picker, or shows one of the screen's
 * two input dialogs.
 */
package menu;

import android.view.View;

import app.dialogs.GamePicker;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.weldavel.videopokerclassicfree.GameScreen;

/**
 * In-game menu entries: 0 privacy options, 1 change game, 2 options, 3 statistics.
 */
public final class MenuAction implements View.OnClickListener {
    public final GameScreen screen;
    public final int kind;

    public MenuAction(GameScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // This is a final local so the anonymous dismiss listener below can capture it.
        final GameScreen screen = this.screen;
        switch (this.kind) {
            case 0:
                // The analytics flag follows the stored consent again once the form closes.
                UserMessagingPlatform.showPrivacyOptionsForm(screen, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        screen.updateAnalyticsConsent();
                    }
                });
                break;
            case 1:
                // A new picker is built on every click and stored on the screen, where it replaces
                // any earlier one.
                screen.gamePicker = new GamePicker(screen);
                break;
            case 2:
                screen.primaryInput.show();
                break;
            // Kind 3 and every larger kind reach this branch.
            default:
                screen.secondaryInput.show();
                break;
        }
    }
}
