// Stand-in for Google Play Billing's BillingClient (an AAR, and the Play store is an outside service). It keeps the
// store's state in memory and answers unpaid: SKU details for the SKUs asked, every purchase flow ends USER_CANCELED,
// no owned purchases, no history. Only test code may set `paid`; then a flow buys the SKU (PURCHASED, owned until
// consumed; the history keeps each SKU's latest purchase). Results come on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * No call here checks ready, whereas Play Billing answers SERVICE_DISCONNECTED to calls made while
 * it is not connected.
 */
public class BillingClient {
    private static final String TAG = "BillingClient(stand-in)";
    /** Test hook: only tests set this; then purchase flows are paid instead of cancelled. */
    public static boolean paid;
    /** Test hook: while set, consumes fail as if the store could not be reached. */
    public static boolean consumeFails;
    /** The store's side: purchases owned (not consumed) and every purchase ever made. */
    static final List<Purchase> owned = new ArrayList<>();
    static final List<Purchase> history = Collections.synchronizedList(new ArrayList<>());
    private static int orderCount;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Test hook: forgets every purchase and sets the store back to unpaid. */
    public static void reset() {
        paid = false;
        consumeFails = false;
        owned.clear();
        history.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        Log.i(TAG, "startConnection");
        // Ready at once and setup is always OK, whereas Play Billing is ready only after binding
        // its service, and setup can fail or disconnect.
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        Log.i(TAG, "endConnection");
        ready = false;
    }

    /**
     * Gives a fixed US$0.99 for each SKU asked, known or not, whereas Play Billing returns only
     * products set up in the store.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        Log.i(TAG, "querySkuDetailsAsync " + params.skus);
        final List<SkuDetails> list = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type)
                        .put("price", "US$0.99").put("price_amount_micros", 990000L)
                        .put("price_currency_code", "USD").toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.skuDetails.getSku();
        Log.i(TAG, "launchBillingFlow " + sku + (paid ? " (paid)" : " (unpaid)"));
        final int code;
        final List<Purchase> bought = new ArrayList<>();
        if (!paid) {
            code = BillingResponseCode.USER_CANCELED;
        } else if (find(owned, sku, null) != null) {
            code = BillingResponseCode.ITEM_ALREADY_OWNED;
        } else {
            code = BillingResponseCode.OK;
            try {
                Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.0000-" + (++orderCount))
                        .put("packageName", context.getPackageName()).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .put("purchaseToken", UUID.randomUUID().toString()).put("quantity", 1)
                        .put("acknowledged", false).toString(), "");
                owned.add(purchase);
                history.add(purchase);
                bought.add(purchase);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(code, ""), code == BillingResponseCode.OK ? bought : null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.purchaseToken;
        Purchase purchase = find(owned, null, token);
        Log.i(TAG, "consumeAsync " + token + (purchase == null ? " (not owned)" : consumeFails ? " (fails)" : ""));
        final int code = purchase == null ? BillingResponseCode.ITEM_NOT_OWNED
                : consumeFails ? BillingResponseCode.SERVICE_UNAVAILABLE : BillingResponseCode.OK;
        if (code == BillingResponseCode.OK) {
            owned.remove(purchase);
        }
        handler.post(() -> l.onConsumeResponse(new BillingResult(code, ""), token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        Purchase purchase = find(owned, null, params.purchaseToken);
        Log.i(TAG, "acknowledgePurchase " + params.purchaseToken + (purchase == null ? " (not owned)" : ""));
        if (purchase != null) {
            purchase.acknowledge();
        }
        final int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> l.onAcknowledgePurchaseResponse(new BillingResult(code, "")));
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener l) {
        // skuType is only logged, so owned purchases of any type come back, whereas Play Billing
        // returns only the type asked.
        Log.i(TAG, "queryPurchasesAsync " + skuType + ": " + owned.size() + " owned");
        final List<Purchase> list = new ArrayList<>(owned);
        handler.post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener l) {
        // The most recent purchase of each SKU.
        final List<PurchaseHistoryRecord> list = new ArrayList<>();
        List<String> skus = new ArrayList<>();
        synchronized (history) {
            for (int i = history.size() - 1; i >= 0; i--) {
                Purchase p = history.get(i);
                if (!skus.contains(p.getSkus().get(0))) {
                    skus.add(p.getSkus().get(0));
                    list.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
                }
            }
        }
        // Here too skuType is only logged, and every SKU's latest purchase comes back whatever its
        // type.
        Log.i(TAG, "queryPurchaseHistoryAsync " + skuType + ": " + skus);
        handler.post(() -> l.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /** Play's own records, as the verification server stand-in asks them: whether this order was sold. */
    public static boolean sold(String orderId, String purchaseToken) {
        synchronized (history) {
            for (Purchase p : history) {
                if (p.getOrderId().equals(orderId) && p.getPurchaseToken().equals(purchaseToken)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Purchase find(List<Purchase> list, String sku, String token) {
        for (Purchase p : list) {
            if (p.getSkus().get(0).equals(sku) || p.getPurchaseToken().equals(token)) {
                return p;
            }
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build accepts a null listener, whereas Play Billing's build throws
         * IllegalArgumentException without enablePendingPurchases or a listener.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
