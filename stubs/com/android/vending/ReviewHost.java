// Stand-in for the Play Store's in-app review service: answers a review request with the review
// info for the app, and shows (logs) the review flow when the app launches it.
package com.android.vending;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;

import inappreview.RemoteReviewService;

public final class ReviewHost implements RemoteReviewService {

    @Override
    public ReviewInfo requestInAppReview(String packageName) {
        Log.i(PlayStore.TAG, "requestInAppReview " + packageName);
        return new ReviewInfo(packageName);
    }

    public static Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i(PlayStore.TAG, "review flow launched for " + reviewInfo.packageName + " over " + activity.getClass().getName());
        return Tasks.forResult(null);
    }
}
