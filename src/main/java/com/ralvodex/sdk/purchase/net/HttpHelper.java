/*
 * Posts a JSON body with a Content-Type header through HttpUtils and adapts the XCallback result
 * to a ResponseCallback. A failure becomes an IOException carrying the error code and message,
 * paired with a RequestInfo for the URL. A response becomes a FeedbackConfig holding the body and
 * status code. A null callback makes both outcomes log-only.
 */
package com.ralvodex.sdk.purchase.net;

import android.util.Log;

import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.HashMap;

public class HttpHelper {

        public static void postJson(final String url, String json, final ResponseCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        HttpUtils.post(url, "2.0", null, true,
                headers,
                json.getBytes(),
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String message) {
                        // The log takes a different form when there is no response object, since
                        // the status fields would not exist.
                        Log.i("HttpsHelper", "onFailure: " + (response == null ? errorCode + " " + message : response.responseCode +" "+ response.responseContent+" "+response.errorCode));
                        if (callback != null) {
                            callback.onFailure(new RequestInfo(url), new IOException("ErrorCode: " + errorCode
                                    + "\nErrorMessage: " + message));
                        }

                    }

                    @Override
                    public void onResponse(Response response) {
                        String responseContent = response.responseContent;
                        if (callback != null) {
                            FeedbackConfig feedbackConfig = new FeedbackConfig();
                            feedbackConfig.content = responseContent;
                            // Any status code arrives here without being checked; the
                            // ResponseCallback has to tell success from error codes itself.
                            feedbackConfig.code = (response.responseCode);
                            callback.onResponse(feedbackConfig);
                        }
                    }
                });
    }
}
