// Stand-in for Play Core's review manager: a(Activity, ReviewInfo) hands the review flow to the
// Play Store (the com.android.vending stand-in), which shows it over the activity.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.android.vending.ReviewHost;
import com.google.android.gms.tasks.Task;

import inappreview.ReviewClient;
import inappreview.ReviewService;

public class b_2 implements ReviewClient {
    public final ReviewService a;

    public b_2(ReviewService service) {
        this.a = service;
    }

    public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
        Log.i("PlayCore", "launchReviewFlow " + reviewInfo.packageName + " over " + activity.getClass().getName());
        return ReviewHost.launchReviewFlow(activity, reviewInfo);
    }
}
