/*
 * Turns a future's failure into a null result after logging it and setting the ProfileHome's
 * rewardState to code 2.
 */
package app.rewards;

import android.util.Log;

import app.chart.BaseSmartAdActivity;

import com.weldavel.videopokerclassicfree.ProfileHome;

import java.util.function.Function;

public final class RewardErrorHandler implements Function {
    public final ProfileHome home;

    public RewardErrorHandler(ProfileHome home) {
        this.home = home;
    }

    @Override
    public final Object apply(Object obj) {
        BaseSmartAdActivity baseSmartAdActivity = this.home;
        Throwable th = (Throwable) obj;
        Log.d("RewardAdActivity", "Reward error");
        // Code 2 matches the code RewardAdCallback sets when an ad fails to show; unlike that
        // callback, no refresh follows here.
        baseSmartAdActivity.rewardState = new RewardState(2);
        return null;
    }
}
