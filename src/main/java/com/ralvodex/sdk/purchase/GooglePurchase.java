/*
 * Holds one order's verification data in package-private fields read through plain getters. It is
 * filled either from a Play Billing purchase and its SKU details through of, or from stored or
 * server JSON through fromJson, whose keys are the field names. Both factories start from a blank
 * instance, so any field they don't set keeps Java's default of null, 0 or false. The state field
 * is how the verifier tells a valid order from a rejected one.
 */
package com.ralvodex.sdk.purchase;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

/**
 * One in-app order as the verification server sees it: the parameters sent for verification, then
 * the server's answer merged in. Stored as JSON in the order table's __googlepurchase column.
 */
public class GooglePurchase {
    /** state: 0 not verified yet, 1 verified valid, 2 rejected by the server. */
    public static final int STATE_UNVERIFIED = 0, STATE_VALID = 1, STATE_INVALID = 2;

    /**
     * of sets the first seven of these from the purchase and its SKU details; notes is set only by
     * fromJson.
     */
    String orderId, packageName, purchaseToken, productId, skuType, price, priceCurrencyCode, notes;
    /**
     * Of these, of sets only purchaseState; the rest come only from JSON, so a fresh purchase has
     * state 0, which is STATE_UNVERIFIED.
     */
    int purchaseType, billingResponse, state, purchaseState, consumptionState, subPaymentState;
    /**
     * localTime is this device's clock when of ran; priceAmountMicros is the price times
     * 1,000,000, so a price of 0.99 reads as 990000.
     */
    long purchaseTime, startTimeMillis, expiryTimeMillis, serverTimeMillis, resultTime, localTime, priceAmountMicros;
    boolean autoRenewing;

    /** The verification parameters of a paid purchase, with the price of its SKU when known. */
    public static GooglePurchase of(Purchase purchase, SkuDetails details) {
        GooglePurchase gp = new GooglePurchase();
        gp.orderId = purchase.getOrderId();
        gp.packageName = purchase.getPackageName();
        gp.purchaseToken = purchase.getPurchaseToken();
        // get(0) throws IndexOutOfBoundsException if the purchase lists no SKU, and any further
        // SKUs of a multi-item purchase are dropped.
        gp.productId = purchase.getSkus().get(0);
        gp.purchaseTime = purchase.getPurchaseTime();
        gp.purchaseState = purchase.getPurchaseState();
        // skuType is always inapp here, whatever kind of purchase is passed in.
        gp.skuType = "inapp";
        gp.localTime = System.currentTimeMillis();
        // Without details the three price fields stay null, null and 0.
        if (details != null) {
            gp.price = details.getPrice();
            gp.priceCurrencyCode = details.getPriceCurrencyCode();
            gp.priceAmountMicros = details.getPriceAmountMicros();
        }
        return gp;
    }

    /** Reads the JSON written by the database adapters (or sent back by the server); missing keys stay unset. */
    public static GooglePurchase fromJson(JSONObject json) {
        GooglePurchase gp = new GooglePurchase();
        // The null fallback keeps an absent key null rather than turning it into an empty string.
        gp.orderId = json.optString("orderId", null);
        gp.packageName = json.optString("packageName", null);
        gp.purchaseToken = json.optString("purchaseToken", null);
        gp.productId = json.optString("productId", null);
        gp.skuType = json.optString("skuType", null);
        gp.price = json.optString("price", null);
        gp.priceCurrencyCode = json.optString("priceCurrencyCode", null);
        gp.notes = json.optString("notes", null);
        // The int, long and boolean readers fall back to 0 or false, so JSON without a state key
        // gives state 0, STATE_UNVERIFIED.
        gp.purchaseType = json.optInt("purchaseType");
        gp.billingResponse = json.optInt("billingResponse");
        gp.state = json.optInt("state");
        gp.purchaseState = json.optInt("purchaseState");
        gp.consumptionState = json.optInt("consumptionState");
        gp.subPaymentState = json.optInt("subPaymentState");
        gp.purchaseTime = json.optLong("purchaseTime");
        gp.startTimeMillis = json.optLong("startTimeMillis");
        gp.expiryTimeMillis = json.optLong("expiryTimeMillis");
        gp.serverTimeMillis = json.optLong("serverTimeMillis");
        gp.resultTime = json.optLong("resultTime");
        gp.localTime = json.optLong("localTime");
        gp.priceAmountMicros = json.optLong("priceAmountMicros");
        gp.autoRenewing = json.optBoolean("autoRenewing");
        return gp;
    }

    public String getOrderId() { return orderId; }
    public int getPurchaseType() { return purchaseType; }
    public String getPackageName() { return packageName; }
    public long getPurchaseTime() { return purchaseTime; }
    public String getPurchaseToken() { return purchaseToken; }
    public String getProductId() { return productId; }
    public String getSkuType() { return skuType; }
    public int getBillingResponse() { return billingResponse; }
    public int getState() { return state; }
    public int getPurchaseState() { return purchaseState; }
    public int getConsumptionState() { return consumptionState; }
    public String getPrice() { return price; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public long getStartTimeMillis() { return startTimeMillis; }
    public long getExpiryTimeMillis() { return expiryTimeMillis; }
    public long getServerTimeMillis() { return serverTimeMillis; }
    public int getSubPaymentState() { return subPaymentState; }
    public long getResultTime() { return resultTime; }
    public long getLocalTime() { return localTime; }
    public String getNotes() { return notes; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public boolean isAutoRenewing() { return autoRenewing; }
}
