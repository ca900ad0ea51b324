// Stand-in for the Umeng analytics SDK (analytics back end, not available here): prints each event it receives.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String event, Map<String, Object> params) {
        Log.i("MobclickAgent", "onEventObject " + event + " " + params);
    }
}
