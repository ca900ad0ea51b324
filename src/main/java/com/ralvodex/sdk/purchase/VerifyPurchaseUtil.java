/*
 * Drives verification through one shared instance: the setters and build configure it, then
 * verifyOrders posts the earliest unverified order, stores the answer and calls itself for the
 * next order. The verifying flag keeps a round to one post at a time, and tries counts failed
 * attempts on the current order. Both are reset when an answer is stored or when retries run out.
 * Failures go through retry, which restarts verifyOrders on the main thread after a growing delay.
 * The listener is called without a null check, so it must be set before any answer arrives.
 */
package com.ralvodex.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvodex.sdk.purchase.database.OrderDatabaseAdapter;
import com.ralvodex.sdk.purchase.executor.Logger2;
import com.ralvodex.sdk.purchase.executor.TaskScheduler;
import com.ralvodex.sdk.purchase.net.FeedbackConfig;
import com.ralvodex.sdk.purchase.net.HttpHelper;
import com.ralvodex.sdk.purchase.net.RequestInfo;
import com.ralvodex.sdk.purchase.net.ResponseCallback;
import com.ralvodex.sdk.purchase.utils.PlayServicesUtils;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Verifies the paid orders of the order table with the purchase-verification server, one at a time,
 * oldest first. The server answers with the order and its verdict (state 1 valid, 2 rejected), which
 * is stored in the order row. An order whose check gets no usable answer is tried again, up to
 * maxVerifyTime attempts, and otherwise stays unverified for the next round. The server's address is
 * the string resource purchase_verify_url, or the one given to setVerifyUrl.
 */
public class VerifyPurchaseUtil {
    private static final String TAG = "VerifyPurchaseUtil";
    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts attempts including the first: with 3, an order is posted at most three times before
     * onVerifyError, since the third failure makes ++tries equal 3.
     */
    private int maxVerifyTime = 3;
    private OnVerifyPurchaseListener onVerifyPurchaseListener;
    private String verifyUrl;
    private String adId;
    /**
     * Shared across orders, but reset to 0 after each stored answer and after giving up.
     */
    private int tries;
    /**
     * True from the post until an answer is stored, retry gives up, or a scheduled retry restarts;
     * while true, verifyOrders returns without posting.
     */
    private boolean verifying;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
        this.maxVerifyTime = maxVerifyTime;
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener l) {
        onVerifyPurchaseListener = l;
        return this;
    }

    public VerifyPurchaseUtil setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        Context context = activity.getApplicationContext();
        // build has to run before verifyOrders, because this is the only call that gives the
        // adapter a context; every later call passes null.
        OrderDatabaseAdapter.getInstance(context);
        // getIdentifier returns 0 when the app defines no purchase_verify_url string, and a URL
        // already given to setVerifyUrl is kept over the resource.
        int id = context.getResources().getIdentifier("purchase_verify_url", "string", context.getPackageName());
        if (verifyUrl == null && id != 0) {
            verifyUrl = context.getString(id);
        }
        // The ad id arrives asynchronously and may still be null for the first post; putOpt then
        // leaves adId out of the body.
        PlayServicesUtils.fetchPlayAdId(context, adId -> this.adId = adId);
        return this;
    }

    /** Starts verifying the unverified orders unless a round is running. Main thread only. */
    public void verifyOrders() {
        // With no URL from either source, nothing is ever posted.
        if (verifying || verifyUrl == null) {
            return;
        }
        OrderDatabaseAdapter db = OrderDatabaseAdapter.getInstance(null);
        JSONObject order = db.selectEarliestUnverifiedOrder();
        if (order == null) {
            return;
        }
        verifying = true;
        final String orderId = order.optString("__orderid");
        GooglePurchase sent;
        String body;
        try {
            // A row without __googlepurchase parses as {}, which gives a blank GooglePurchase.
            sent = GooglePurchase.fromJson(new JSONObject(order.optString("__googlepurchase", "{}")));
            // The row's order id overrides any orderId in the stored JSON.
            body = new JSONObject(db.googlePurchaseToJson(sent)).put("orderId", orderId).putOpt("adId", adId).toString();
        } catch (Exception e) {
            Logger2.error(TAG, "order " + orderId + " unreadable: " + e);
            // Unreadable stored JSON still gets a post carrying only the order id, and a blank
            // GooglePurchase is what onVerifyError gets if every attempt fails.
            sent = new GooglePurchase();
            body = "{\"orderId\":" + JSONObject.quote(orderId) + "}";
        }
        final GooglePurchase request = sent;
        Logger2.debug(TAG, "verify " + body);
        HttpHelper.postJson(verifyUrl, body, new ResponseCallback() {
            @Override
            public void onFailure(RequestInfo info, IOException e) {
                // -1 marks a post that got no HTTP answer at all.
                retry(-1, request, e.getMessage());
            }

            @Override
            public void onResponse(FeedbackConfig response) {
                try {
                    // A non-200 status, an unparsable body, or an exception while storing or in
                    // the listener all end in retry with this HTTP code.
                    if (response.code != 200) {
                        throw new IOException("HTTP " + response.code);
                    }
                    JSONObject answer = new JSONObject(response.content);
                    GooglePurchase result = GooglePurchase.fromJson(answer);
                    // Any state other than 1 is stored as rejected (2), including a missing state
                    // that reads as 0.
                    boolean valid = result.getState() == GooglePurchase.STATE_VALID;
                    OrderDatabaseAdapter db = OrderDatabaseAdapter.getInstance(null);
                    db.updateVerStatus(orderId, result, valid ? GooglePurchase.STATE_VALID : GooglePurchase.STATE_INVALID);
                    db.updatePayRequestToken(orderId, answer.optString("requestToken", null));
                    // Cleared before the listener runs and before the next verifyOrders, so that
                    // next order can be posted.
                    tries = 0;
                    verifying = false;
                    if (valid) {
                        onVerifyPurchaseListener.onVerifyFinish(result);
                    } else {
                        onVerifyPurchaseListener.onVerifyError(result.getBillingResponse(), result);
                    }
                    // Moves on to the next earliest unverified order; the round ends when
                    // selectEarliestUnverifiedOrder returns null.
                    verifyOrders();
                } catch (Exception e) {
                    retry(response.code, request, e.getMessage());
                }
            }
        });
    }

    /**
     * The delay grows with each failure: 2 s after the first, 4 s after the second.
     */
    private void retry(int code, GooglePurchase request, String why) {
        Logger2.error(TAG, "verify failed (" + code + "): " + why);
        if (++tries < maxVerifyTime) {
            // The restart is posted to mainHandler so verifyOrders runs on the main thread,
            // whichever thread the scheduler uses.
            TaskScheduler.getInstance().schedule(() -> mainHandler.post(() -> {
                verifying = false;
                verifyOrders();
            }), 2000L * tries);
        } else {
            // Giving up leaves the order unverified in the table, so the next call to verifyOrders
            // picks it up again.
            tries = 0;
            verifying = false;
            onVerifyPurchaseListener.onVerifyError(code, request);
        }
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyError(int code, GooglePurchase purchase);

        void onVerifyFinish(GooglePurchase purchase);
    }
}
