package com.ralvodex.sdk.purchase.adid;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Reads the Google advertising id; blocking, so never on the main thread. Null when it can't be read. */
public class GoogleAdIdProvider {
    private static final GoogleAdIdProvider INSTANCE = new GoogleAdIdProvider();

    public static GoogleAdIdProvider getInstance() {
        return INSTANCE;
    }

    public String readAdId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log.w("GoogleAdIdProvider", "readAdId failed: " + e);
            return null;
        }
    }
}
