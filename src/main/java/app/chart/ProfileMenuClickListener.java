/*
 * Handles clicks on profile-home buttons by action code. Code 0 shows an ad gate and then runs
 * action 3 on the home screen, and code 1 starts GameScreen. Any other code opens a Profile
 * Options dialog with three buttons. They rename through ProfileNameConsumer, seeded with the
 * current name, delete through ProfileActionRunnable code 0, and clear stats through code 1; each
 * is wrapped in a listener with its own code.
 */
package app.chart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.AdGate;
import app.listeners.ActionClickListener;
import app.telvozo.ActionRunnable;
import app.ui.ClickHandler;
import com.weldavel.videopokerclassicfree.GameApplication;
import com.weldavel.videopokerclassicfree.GameScreen;
import com.weldavel.videopokerclassicfree.ProfileHome;

public final class ProfileMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileHome home;

    public ProfileMenuClickListener(final ProfileHome o, final int action) {
        this.action = action;
        this.home = o;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            default: {
                final ProfileHome o = this.home;
                final FontMetrics store = ((GameApplication) o.getApplication()).profileStore;
                final ProfileStore profileStore = (ProfileStore) store.assets;
                // Needs a selected profile; with selectedIndex -1 the list lookup throws.
                final String profileName = (String) profileStore.profiles.get(profileStore.selectedIndex).data.views;
                final ProfileNameConsumer nameConsumer = new ProfileNameConsumer(o, store);
                final ProfileActionRunnable deleteRunnable = new ProfileActionRunnable(o, store, 0);
                final ProfileActionRunnable clearStatsRunnable = new ProfileActionRunnable(o, store, 1);
                final Dialog dialog = new Dialog(o);
                dialog.setContentView(2131492984);
                dialog.setTitle("Profile Options");
                dialog.setCancelable(true);
                // The rename button receives the current name, so the input can start from it.
                dialog.findViewById(2131296695).setOnClickListener(new ClickHandler(nameConsumer, profileName, o, 0));
                dialog.findViewById(2131296422).setOnClickListener(new ActionClickListener(deleteRunnable, 3, o));
                dialog.findViewById(2131296392).setOnClickListener(new ActionClickListener(o, 4, clearStatsRunnable));
                dialog.show();
                return;
            }
            case 0: {
                final ProfileHome home = this.home;
                AdGate.showThenRun(home, new ActionRunnable(3, home), false);
                return;
            }
            case 1: {
                final ProfileHome home = this.home;
                final Intent intent = new Intent();
                // GameScreen is started with the application context as its source.
                intent.setClass(home.getApplicationContext(), GameScreen.class);
                home.startActivity(intent);
                return;
            }
        }
    }
}
