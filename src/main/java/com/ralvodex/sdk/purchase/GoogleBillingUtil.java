/*
 * A single shared instance is configured through chained setters, and build then connects a
 * billing client for an activity. Every other call first checks that this client is connected and,
 * if it is not, reports a failure to the matching listener. Purchases arrive by two paths: the
 * purchase listener for new buys, and queryPurchasesInApp for owned ones at setup. Both go through
 * recordOrder, which writes, acknowledges and consumes. Each listener that a call path reaches has
 * to be set before that call.
 */
package com.ralvodex.sdk.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralvodex.sdk.purchase.database.PurchaseDbAdapter;
import com.ralvodex.sdk.purchase.util.LogUtil;
import com.ralvodex.sdk.purchase.utils.PlayServicesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app purchases over Play Billing. Every paid purchase is written to the order table
 * (PurchaseDbAdapter), acknowledged, consumed when auto-consume is on, and handed to the
 * VerifyPurchaseUtil for server verification. Results reach the listeners on the main thread.
 */
public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final String INAPP = BillingClient.SkuType.INAPP;
    private static final int OK = BillingClient.BillingResponseCode.OK;
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private Context context;
    private BillingClient billingClient;
    private VerifyPurchaseUtil verifyPurchaseUtil;
    /**
     * Empty until setInAppSKUS is called, so until then queryInventoryInApp asks for no skus.
     */
    private String[] inAppSKUS = new String[0];
    /**
     * On by default, so recordOrder consumes each paid purchase it sees.
     */
    private boolean autoConsumeAsync = true;
    /**
     * Maps sku to details for the session; a later query of the same sku replaces the entry.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /** Purchase token to order id, for the purchases seen in this session. */
    private final Map<String, String> tokenOrders = new HashMap<>();
    /**
     * Held in memory only, so it resets when the process restarts.
     */
    private final List<String> consumedTokens = new ArrayList<>();
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnConsumeFinishedListener onConsumeFinishedListener;
    private OnQueryHistoryQurchaseListener onQueryHistoryQurchaseListener;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        LogUtil.debug = debugAble;
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        this.verifyPurchaseUtil = verifyPurchaseUtil;
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] inAppSKUS) {
        this.inAppSKUS = inAppSKUS;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        this.autoConsumeAsync = autoConsumeAsync;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener l) {
        onStartSetupFinishedListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener l) {
        onQueryFinishedListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener l) {
        onQueryUnConsumeOrderListener = l;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener l) {
        onPurchaseFinishedListener = l;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener l) {
        onConsumeFinishedListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener l) {
        onQueryHistoryQurchaseListener = l;
        return this;
    }

    /**
     * Connects a new billing client (ending the one of an earlier activity). On success the owned
     * purchases are recorded and verified.
     */
    public GoogleBillingUtil build(Activity activity) {
        // The application context is kept rather than the activity, so the singleton does not hold
        // a finished activity. This is the only PurchaseDbAdapter.getInstance call given a
        // context; the later ones pass null.
        context = activity.getApplicationContext();
        PurchaseDbAdapter.getInstance(context);
        // A client left from an earlier build is closed before the new one is made, so only one
        // connection is open.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        if (!PlayServicesUtils.isPlayServicesAvailable(context)) {
            LogUtil.error(TAG, "Google Play services unavailable");
            // Without Play services no client is made and isReady stays false, so every later call
            // reports not ready.
            onStartSetupFinishedListener.onSetupError();
            return this;
        }
        // New purchases come back through onPurchasesUpdated; enablePendingPurchases lets PENDING
        // purchases be delivered there too.
        billingClient = BillingClient.newBuilder(context).setListener(this::onPurchasesUpdated)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                LogUtil.debug(TAG, "setup " + result.getResponseCode());
                if (result.getResponseCode() == OK) {
                    onStartSetupFinishedListener.onSetupSuccess();
                    // On a working connection the owned purchases are read at once, so purchases
                    // from earlier sessions that are still unacknowledged or unconsumed get
                    // handled.
                    queryPurchasesInApp();
                } else {
                    onStartSetupFinishedListener.onSetupFail(result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection reports onSetupError; nothing here reconnects, so build has
                // to be called again.
                onStartSetupFinishedListener.onSetupError();
            }
        });
        return this;
    }

    private boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public void queryInventoryInApp() {
        querySkuDetails(Arrays.asList(inAppSKUS), null);
    }

    /** Loads details of skus into the cache; with launchFrom, then launches the purchase of the first one. */
    private void querySkuDetails(List<String> skus, final Activity launchFrom) {
        if (!isReady()) {
            onQueryFinishedListener.onQueryError();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // A failed query tells the query listener, and on the purchase path it also tells the
            // purchase listener, with the same code.
            if (result.getResponseCode() != OK || list == null) {
                onQueryFinishedListener.onQueryFail(result.getResponseCode(), INAPP, list);
                if (launchFrom != null) {
                    onPurchaseFinishedListener.onPurchaseFailed(result.getResponseCode());
                }
                return;
            }
            // Details are cached on the purchase path as well, so the next purchaseInApp of that
            // sku skips the query.
            for (SkuDetails details : list) {
                skuDetailsMap.put(details.getSku(), details);
            }
            if (launchFrom == null) {
                onQueryFinishedListener.onQuerySuccess(INAPP, list);
            } else if (list.isEmpty()) {
                onPurchaseFinishedListener.onPurchaseError("unknown sku " + skus);
            } else {
                // Only one sku was asked for, so the first entry is the one wanted.
                launch(launchFrom, list.get(0));
            }
        });
    }

    public void purchaseInApp(Activity activity, String sku) {
        if (!isReady()) {
            onPurchaseFinishedListener.onPurchaseError("billing not ready");
        } else if (skuDetailsMap.containsKey(sku)) {
            launch(activity, skuDetailsMap.get(sku));
        } else {
            querySkuDetails(Collections.singletonList(sku), activity);
        }
    }

    private void launch(Activity activity, SkuDetails details) {
        LogUtil.debug(TAG, "purchase " + details.getSku());
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build());
        // Only a flow that cannot start is reported here; the outcome of a started flow arrives
        // later in onPurchasesUpdated.
        if (result.getResponseCode() != OK) {
            onPurchaseFinishedListener.onPurchaseFailed(result.getResponseCode());
        }
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        LogUtil.debug(TAG, "onPurchasesUpdated " + code);
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            onPurchaseFinishedListener.onPurchaseCanceled();
        } else if (code != OK) {
            onPurchaseFinishedListener.onPurchaseFailed(code);
        } else if (purchases != null) {
            for (Purchase purchase : purchases) {
                // The order is recorded before onPurchaseCompleted, so its row exists when the
                // listener runs, and it is marked delivered after the listener returns.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    recordOrder(purchase);
                    onPurchaseFinishedListener.onPurchaseCompleted(code, purchase);
                    PurchaseDbAdapter.getInstance(null).updateDeliveryStatus(purchase.getOrderId(), 1);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    onPurchaseFinishedListener.onPurchasePending(code, purchase);
                }
            }
            // Verification runs once per update, after all purchases are handled, even when none
            // of them was paid.
            verify();
        }
    }

    /** Writes a paid purchase to the order table once, acknowledges it and consumes it if asked to. */
    private GooglePurchase recordOrder(Purchase purchase) {
        String orderId = purchase.getOrderId();
        // Keeps the order id for onRepeatConsume, which has only the token.
        tokenOrders.put(purchase.getPurchaseToken(), orderId);
        // Only the first sku is used. Its details are absent if that sku was never queried this
        // session, and GooglePurchase.of then receives null.
        GooglePurchase googlePurchase = GooglePurchase.of(purchase, skuDetailsMap.get(purchase.getSkus().get(0)));
        PurchaseDbAdapter db = PurchaseDbAdapter.getInstance(null);
        // hasOrder keeps one row per order id, because the same purchase is recorded again by each
        // query until it is consumed.
        if (!db.hasOrder(orderId)) {
            db.insertPaidOrder(orderId, System.currentTimeMillis(), purchase);
            db.updateVerParams(orderId, INAPP, googlePurchase);
        }
        // Acknowledgement is requested each time an unacknowledged purchase is seen. The table is
        // updated only on OK, so a failed attempt is tried again the next time the purchase is
        // seen.
        if (!purchase.isAcknowledged()) {
            final String token = purchase.getPurchaseToken();
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(),
                    result -> {
                        if (result.getResponseCode() == OK) {
                            PurchaseDbAdapter.getInstance(null).updateAcknowledgeStatus(orderId, 1);
                        }
                    });
        }
        if (autoConsumeAsync) {
            consumeAsync(purchase.getPurchaseToken());
        }
        return googlePurchase;
    }

    private void verify() {
        if (verifyPurchaseUtil != null) {
            verifyPurchaseUtil.verifyOrders();
        }
    }

    public void consumeAsync(final String purchaseToken) {
        // A token consumed earlier in this session is not sent again; instead the listener gets
        // its order id, which is null if the token was never recorded.
        if (consumedTokens.contains(purchaseToken)) {
            onConsumeFinishedListener.onRepeatConsume(tokenOrders.get(purchaseToken));
            return;
        }
        if (!isReady()) {
            onConsumeFinishedListener.onConsumeFail(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, purchaseToken);
            return;
        }
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (result, token) -> {
            LogUtil.debug(TAG, "consume " + token + ": " + result.getResponseCode());
            if (result.getResponseCode() == OK) {
                // The token is added only on success, so a failed consume can be tried again; the
                // table row is updated by token, not by order id.
                consumedTokens.add(token);
                PurchaseDbAdapter.getInstance(null).updateConsumeStatus(token, 1);
                onConsumeFinishedListener.onConsumeSuccess(token);
            } else {
                onConsumeFinishedListener.onConsumeFail(result.getResponseCode(), token);
            }
        });
    }

    /** Owned, unconsumed purchases: recorded and verified, then reported as orders. */
    public void queryPurchasesInApp() {
        if (!isReady()) {
            onQueryUnConsumeOrderListener.onQueryUnConsumeFail(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "billing not ready");
            return;
        }
        billingClient.queryPurchasesAsync(INAPP, (result, purchases) -> {
            if (result.getResponseCode() != OK) {
                onQueryUnConsumeOrderListener.onQueryUnConsumeFail(result.getResponseCode(), result.getDebugMessage());
                return;
            }
            List<GooglePurchase> orders = new ArrayList<>();
            // Only PURCHASED entries are recorded and returned; pending ones are left out, so the
            // list can be empty.
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    orders.add(recordOrder(purchase));
                }
            }
            verify();
            onQueryUnConsumeOrderListener.onQueryUnConsumeSuccess(OK, orders);
        });
    }

    public void queryHistoryInApp() {
        if (!isReady()) {
            onQueryHistoryQurchaseListener.onPurchaseHistoryResponse(INAPP, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, null);
            return;
        }
        billingClient.queryPurchaseHistoryAsync(INAPP, (result, records) -> {
            // list stays null when the library gives no records. A record whose JSON cannot be
            // turned into a Purchase is logged and skipped, so the list may be shorter than the
            // records.
            List<Purchase> list = null;
            if (records != null) {
                list = new ArrayList<>();
                for (PurchaseHistoryRecord record : records) {
                    try {
                        list.add(new Purchase(record.getOriginalJson(), record.getSignature()));
                    } catch (Exception e) {
                        LogUtil.error(TAG, "bad history record " + record.getOriginalJson());
                    }
                }
            }
            onQueryHistoryQurchaseListener.onPurchaseHistoryResponse(INAPP, result.getResponseCode(), list);
        });
    }

    /**
     * onSetupError covers both missing Play services and a dropped connection; onSetupFail carries
     * the setup response code.
     */
    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> list);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> list);

        void onQueryUnConsumeFail(int responseCode, String msg);
    }

    /**
     * onPurchaseError carries a local message, such as billing not ready or an unknown sku;
     * onPurchaseFailed carries a billing response code.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseError(String msg);

        void onPurchaseFailed(int responseCode);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        /** The purchase token was consumed already; the order id it belongs to. */
        void onRepeatConsume(String orderId);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> list);
    }
}
