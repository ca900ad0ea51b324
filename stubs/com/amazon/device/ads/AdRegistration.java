// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): the SDK registration. A bid
// request succeeds only after getInstance registered an app key.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class AdRegistration {
    static String appKey;

    public static void enableTesting(boolean enabled) {
        Log.i("AmazonDTB", "enableTesting " + enabled);
    }

    public static void enableLogging(boolean enabled) {
        Log.i("AmazonDTB", "enableLogging " + enabled);
    }

    public static AdRegistration getInstance(String key, Context context) {
        Log.i("AmazonDTB", "registered app key " + key);
        appKey = key;
        return new AdRegistration();
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        Log.i("AmazonDTB", "ad network " + info.network);
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        Log.i("AmazonDTB", "MRAID versions " + Arrays.toString(versions));
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        Log.i("AmazonDTB", "MRAID policy " + policy);
    }
}
