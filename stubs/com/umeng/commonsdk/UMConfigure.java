// Stand-in for the Umeng common SDK (analytics back end, not available here): prints the start call it receives.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + context.getPackageName() + " device " + deviceType + " push " + pushSecret);
    }
}
