// Stand-in for Play Core's ReviewInfo: the Play Store's answer to a review request, naming the
// app the review flow is for.
package com.google.android.play.core.review;

public class ReviewInfo {
    public final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
