// Stand-in for Facebook Audience Network's loader (an ad service that can't be had): prints the start-up call.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.util.Log;

public class DynamicLoaderFactory {
    public static void initialize(Context context, Object bundle, Object listener, boolean fromSdk) {
        Log.d("DynamicLoaderFactory", "initialize " + context.getPackageName() + " " + fromSdk);
    }
}
