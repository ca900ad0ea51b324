// Stand-in for Google Play Billing's Purchase: a purchase read from its JSON. The order database reads the
// fields a (original JSON), b (signature) and c (the parsed JSON) directly.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        a = jsonPurchaseInfo;
        b = signature;
        c = new JSONObject(jsonPurchaseInfo);
    }

    void acknowledge() {
        try {
            c.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads only productId, whereas Play Billing also reads a productIds array that can hold
     * several SKUs.
     */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(c.optString("productId")));
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    public String getPackageName() {
        return c.optString("packageName");
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return a;
    }

    public String getSignature() {
        return b;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
