// Stand-in for SafeDK's touch detection (an ad-monitoring SDK that can't be had): prints each touch.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.v("SafeDK", "activityOnTouch " + sdkPackage + " " + event.getAction());
    }
}
