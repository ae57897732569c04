/*
 * Receives the result of a ReviewInfo request: it always stores the current time under
 * last_review_request in review_prefs, then launches the review flow with the returned info only
 * when the task succeeded.
 */
package review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Stores the time of the review request and launches the review flow when the request succeeded.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final Activity activity;

    public ReviewCompleteListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // The time is written before the success check, so a failed request is recorded too.
        this.activity.getSharedPreferences("review_prefs", Context.MODE_PRIVATE).edit()
                .putLong("last_review_request", System.currentTimeMillis()).apply();
        if (task.isSuccessful()) {
            this.manager.launchReviewFlow(this.activity, task.getResult());
        }
    }
}
