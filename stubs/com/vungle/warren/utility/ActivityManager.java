// Stand-in for the Vungle ad SDK's activity tracker (an ad service that can't be had): prints the start-up call.
package com.vungle.warren.utility;

import android.content.Context;
import android.util.Log;

public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d("Vungle", "ActivityManager init " + context.getPackageName());
    }
}
