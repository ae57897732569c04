/*
 * Handles the main menu's buttons, one listener per button chosen by kind: kind 0 opens the name
 * dialog for a new profile, and the other kinds start an activity with the main menu as context.
 */
package core;

import app.ui.ProfileDialogs;

import com.weldavel.videopokerclassicfree.AboutScreen;
import com.weldavel.videopokerclassicfree.InstructionsScreen;
import com.weldavel.videopokerclassicfree.MainMenu;

import android.content.Intent;
import android.view.View;

/**
 * Main menu buttons: kind 0 creates a profile, kind 1 opens the instructions, kind 2 the about
 * screen.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MainMenu menu;
    public final int kind;

    public MenuClickListener(MainMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 or 1 reaches the default branch, so kind 2 and any larger value
        // open the about screen.
        switch (this.kind) {
            case 0:
                // The name dialog starts with an empty name.
                ProfileDialogs.askName(new ActionCallback(this.menu, 1), "", this.menu);
                break;
            case 1:
                this.menu.startActivity(new Intent(this.menu, InstructionsScreen.class));
                break;
            default:
                this.menu.startActivity(new Intent(this.menu, AboutScreen.class));
                break;
        }
    }
}
