/*
 * Adapts the callbacks of a Google Play billing helper to a small set of listener interfaces
 * implemented by the hosting activity. The constructor builds a purchase verifier and a billing
 * helper and registers this object for every helper callback. Helper outcomes are mapped to
 * BillingClient response codes: OK on success, USER_CANCELED on cancel, SERVICE_TIMEOUT on error
 * strings. SKUs whose purchase is pending are kept in memory and mirrored to the ".billing"
 * preferences under "pending", so they survive restarts until removePending clears them.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralvodex.sdk.purchase.GoogleBillingUtil;
import com.ralvodex.sdk.purchase.GooglePurchase;
import com.ralvodex.sdk.purchase.VerifyPurchaseUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The helper callbacks are implemented here, while results go to the activity through the nested
 * listener interfaces.
 */
class Billing implements VerifyPurchaseUtil.OnVerifyPurchaseListener, GoogleBillingUtil.OnConsumeFinishedListener,
        GoogleBillingUtil.OnPurchaseFinishedListener, GoogleBillingUtil.OnQueryFinishedListener,
        GoogleBillingUtil.OnQueryUnConsumeOrderListener, GoogleBillingUtil.OnStartSetupFinishedListener,
        GoogleBillingUtil.OnQueryHistoryQurchaseListener {
    private Activity activity;
    private GoogleBillingUtil googleBillingUtil;
    private SharedPreferences pref;
    private OnPurchasesUpdateListener onPurchasesUpdateListener;
    private OnConsumeListener onConsumeListener;
    private OnBillingSetupFinishListener onBillingSetupFinishListener;
    private OnSkuDetailsListener onSkuDetailsListener;
    private OnPurchaseHistoryListener onPurchaseHistoryListener;
    /**
     * In-memory copy of the persisted "pending" set; every change is written back to preferences.
     */
    private HashSet<String> pendingSkus = new HashSet<>();
    private VerifyPurchaseUtil verifyPurchaseUtil;

    public Billing(Activity activity) {
        this.activity = activity;
        pref = activity.getSharedPreferences(".billing", Context.MODE_PRIVATE);
        // Copies the stored set into a new HashSet, since the set returned by getStringSet must
        // not be modified.
        pendingSkus.addAll(pref.getStringSet("pending", new HashSet<String>()));

        // The activity must implement all five nested listener interfaces, or these casts throw
        // ClassCastException during construction.
        onPurchasesUpdateListener = (OnPurchasesUpdateListener) activity;
        onConsumeListener = (OnConsumeListener) activity;
        onBillingSetupFinishListener = (OnBillingSetupFinishListener) activity;
        onSkuDetailsListener = (OnSkuDetailsListener) activity;
        onPurchaseHistoryListener = (OnPurchaseHistoryListener) activity;
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(this)
                .build(activity);

        // Auto-consume is off, so purchases are consumed only when consumeAsync is called. The
        // in-app SKU list comes from the all_skus array resource.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setAutoVerifyPurchase(verifyPurchaseUtil)
                .setInAppSKUS(activity.getResources().getStringArray(R.array.all_skus))
                .setAutoConsumeAsync(false)
                .setOnStartSetupFinishedListener(this)
                .setOnQueryFinishedListener(this)
                .setOnQueryUnConsumeOrderListener(this)
                .setOnPurchaseFinishedListener(this)
                .setOnConsumeFinishedListener(this)
                .setOnQueryHistoryQurchaseListener(this)
                .build(activity);
    }

    /**
     * Restoring means re-querying purchase history; the result comes back through
     * onPurchaseHistoryResponse.
     */
    public void restorePurchase() {
        queryPurchaseHistoryAsync();
    }

    @Override
    public void onPurchaseCompleted(int billingResponseCode, com.android.billingclient.api.Purchase purchase) {
        ArrayList<com.android.billingclient.api.Purchase> list = new ArrayList<>();
        list.add(purchase);
        onPurchasesUpdateListener.onPurchasesUpdated(billingResponseCode, list);
    }

    @Override
    public void onPurchasePending(int billingResponseCode, com.android.billingclient.api.Purchase purchase) {
        // Only the first SKU of the purchase is recorded. A fresh copy is stored so the saved
        // value stays separate from later changes to pendingSkus.
        pendingSkus.add(purchase.getSkus().get(0));
        HashSet<String> cache = new HashSet<>();
        cache.addAll(pendingSkus);
        pref.edit().putStringSet("pending", cache).apply();
        Log.i("BrainFind", "onPurchasePending " + purchase.getSkus().get(0));
    }

    /**
     * Does nothing for an unknown SKU. For example, with {a, b} pending, removing a stores {b},
     * and then removing b deletes the key entirely.
     */
    public void removePending(String sku) {
        if (pendingSkus.remove(sku)) {
            if (pendingSkus.isEmpty()) {
                pref.edit().remove("pending").apply();
            } else {
                HashSet<String> cache = new HashSet<>();
                cache.addAll(pendingSkus);
                pref.edit().putStringSet("pending", cache).apply();
            }
        }
    }

    public void consumeAsync(String sku) {
        googleBillingUtil.consumeAsync(sku);
    }

    public boolean isPending(String sku) {
        return pendingSkus.contains(sku);
    }

    @Override
    public void onConsumeFail(int responseCode, String purchaseToken) {
        onConsumeListener.onConsumeResponse(responseCode, purchaseToken);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        onConsumeListener.onConsumeResponse(BillingClient.BillingResponseCode.OK, purchaseToken);
    }

    @Override
    public void onPurchaseCanceled() {
        // Cancel and failure outcomes carry a null purchase list, so the activity must check the
        // list before using it.
        onPurchasesUpdateListener.onPurchasesUpdated(BillingClient.BillingResponseCode.USER_CANCELED, null);
    }

    @Override
    public void onPurchaseError(String msg) {
        // The error message is dropped; the activity sees only SERVICE_TIMEOUT.
        onPurchasesUpdateListener.onPurchasesUpdated(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, null);
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        onPurchasesUpdateListener.onPurchasesUpdated(responseCode, null);
    }

    @Override
    public void onPurchaseHistoryResponse(String msg, int billingResponseCode, List<com.android.billingclient.api.Purchase> list) {
        onPurchaseHistoryListener.onPurchaseHistoryResponse(billingResponseCode, list);
    }

    /**
     * Query errors without a response code are not passed on to any listener.
     */
    @Override
    public void onQueryError() {
    }

    @Override
    public void onQueryFail(int responseCode, String msg, List<SkuDetails> list) {
        onSkuDetailsListener.onSkuDetailsResponse(responseCode, list);
    }

    @Override
    public void onQuerySuccess(String msg, List<SkuDetails> list) {
        onSkuDetailsListener.onSkuDetailsResponse(BillingClient.BillingResponseCode.OK, list);
    }

    /**
     * Results about unconsumed orders, repeat consumes and verification are received here but not
     * passed on to the activity.
     */
    @Override
    public void onQueryUnConsumeFail(int responseCode, String msg) {
    }

    @Override
    public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> list) {
    }

    @Override
    public void onRepeatConsume(String orderId) {
    }

    @Override
    public void onSetupError() {
    }

    @Override
    public void onSetupFail(int responseCode) {
        // Setup failure and success both go to onBillingSetupFinished, told apart only by the
        // response code.
        onBillingSetupFinishListener.onBillingSetupFinished(responseCode);
    }

    @Override
    public void onSetupSuccess() {
        onBillingSetupFinishListener.onBillingSetupFinished(BillingClient.BillingResponseCode.OK);
    }

    @Override
    public void onVerifyError(int code, GooglePurchase purchase) {
    }

    @Override
    public void onVerifyFinish(GooglePurchase purchase) {
    }

    /**
     * Starts the purchase flow from the stored activity; the result arrives later through the
     * onPurchase callbacks above.
     */
    public void purchase(String sku) {
        googleBillingUtil.purchaseInApp(activity, sku);
    }

    public void queryPurchaseHistoryAsync() {
        googleBillingUtil.queryHistoryInApp();
    }

    public void queryPurchases() {
        googleBillingUtil.queryPurchasesInApp();
    }

    public void querySkuDetails() {
        googleBillingUtil.queryInventoryInApp();
    }

    /**
     * Implemented by the hosting activity; each callback receives a BillingClient response code
     * first.
     */
    public interface OnSkuDetailsListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> list);
    }

    public interface OnConsumeListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    public interface OnBillingSetupFinishListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface OnPurchasesUpdateListener {
        void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> list);
    }

    public interface OnPurchaseHistoryListener {
        void onPurchaseHistoryResponse(int responseCode, List<com.android.billingclient.api.Purchase> list);
    }
}
