/*
 * Reacts to the end of a full-screen rewarded ad shown for a ProfileHome. Each outcome replaces
 * the activity's rewardState and then calls refreshWidgets, so the screen reflects the new state.
 * Dismissal sets code 0 and a failure to show sets code 2.
 */
package app.rewards;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.chart.BaseSmartAdActivity;

import com.weldavel.videopokerclassicfree.ProfileHome;

public final class RewardAdCallback extends FullScreenContentCallback {
    public final ProfileHome home;

    public RewardAdCallback(ProfileHome profileHome) {
        this.home = profileHome;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        RewardState rewardState = new RewardState(0);
        BaseSmartAdActivity baseSmartAdActivity = this.home;
        // The state is assigned before refreshWidgets so the refresh sees the new value.
        baseSmartAdActivity.rewardState = rewardState;
        baseSmartAdActivity.refreshWidgets();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        RewardState rewardState = new RewardState(2);
        BaseSmartAdActivity baseSmartAdActivity = this.home;
        baseSmartAdActivity.rewardState = rewardState;
        baseSmartAdActivity.refreshWidgets();
    }
}
