/*
 * Completion step for a future yielding no value. Whether it succeeded or failed, it only
 * refreshes its ProfileHome's widgets.
 */
package app.rewards;

import com.weldavel.videopokerclassicfree.ProfileHome;

import java.util.function.BiConsumer;

public final class RewardCompletionHandler implements BiConsumer {
    public final ProfileHome home;

    public RewardCompletionHandler(ProfileHome home) {
        this.home = home;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ProfileHome profileHome = this.home;
        Void unused = (Void) obj;
        Throwable error = (Throwable) obj2;
        profileHome.refreshWidgets();
    }
}
