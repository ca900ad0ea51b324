// Stand-in for SafeDK's start-up hook (an ad-monitoring SDK that can't be had): prints the call.
package com.safedk.android.internal;

import android.content.Context;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Log.d("SafeDK", "appClassOnCreateBefore " + context.getPackageName());
    }
}
