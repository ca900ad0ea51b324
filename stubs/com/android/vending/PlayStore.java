// Stand-in for the Google Play Store app (a host program on the device): resolves and binds the
// services the Play Core client asks for (asset packs, in-app review). `installed` false plays a
// device without the official Play Store.
package com.android.vending;

import android.content.Context;
import android.util.Log;

import inappreview.RemoteReviewService;
import internal.RemoteAssetService;

public final class PlayStore {
    static final String TAG = "PlayStore";

    public static boolean installed = true;

    private static AssetPackHost assetPackHost;

    private PlayStore() {
    }

    public static boolean resolve(Context context, String action) {
        return installed && (RemoteAssetService.BIND_ACTION.equals(action) || RemoteReviewService.BIND_ACTION.equals(action));
    }

    public static synchronized Object bind(Context context, String action) {
        Log.i(TAG, "bind " + action + " for " + context.getPackageName());
        if (!resolve(context, action)) {
            return null;
        }
        if (RemoteReviewService.BIND_ACTION.equals(action)) {
            return new ReviewHost();
        }
        return assetPackHost(context);
    }

    /** The asset pack service of the app; its downloads go on while the app is unbound. */
    public static synchronized AssetPackHost assetPackHost(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (assetPackHost == null || assetPackHost.context != app) {
            assetPackHost = new AssetPackHost(app);
        }
        return assetPackHost;
    }
}
