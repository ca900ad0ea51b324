/*
 * Result of a post: onFailure with the IOException, or onResponse with the status and body.
 */
package com.ralvodex.sdk.purchase.net;

import java.io.IOException;

public interface ResponseCallback {
    void onFailure(RequestInfo request, IOException e);

    void onResponse(FeedbackConfig response);
}
