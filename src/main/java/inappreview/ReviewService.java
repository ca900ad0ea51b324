package inappreview;

import android.content.Context;

import serviceconn.ServiceConnectionManager;
import serviceconn.ServiceLogger;

/**
 * The review service of one app. connection is null when the Play Store does not offer the
 * review service.
 */
public final class ReviewService {

    public static final ServiceLogger logger = new ServiceLogger("ReviewService");

    public final String packageName;

    public final ServiceConnectionManager connection;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
        this.connection = ServiceConnectionManager.isAvailable(context, RemoteReviewService.BIND_ACTION)
                ? new ServiceConnectionManager(context, logger, RemoteReviewService.BIND_ACTION)
                : null;
    }
}
