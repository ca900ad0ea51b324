/*
 * Handler for HttpUtils.post: onFailure with errorCode -1 and the exception text, or onResponse.
 */
package com.zenratra.utils.http;

public interface XCallback {
    void onFailure(Response response, int errorCode, String message);

    void onResponse(Response response);
}
