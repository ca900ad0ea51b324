package inappreview;

import android.os.RemoteException;

import com.google.android.play.core.review.ReviewInfo;

/**
 * The Play Store's in-app review service as the client binds to it.
 */
public interface RemoteReviewService {
    String BIND_ACTION = "com.android.vending.review.BIND";

    ReviewInfo requestInAppReview(String packageName) throws RemoteException;
}
