// Stand-in for the HyprMX SDK's required-information screen: only the click hook that the shared
// feedback click handler dispatches to; it prints what it receives.
package com.hyprmx.android.sdk.activity;

import android.util.Log;
import android.view.View;

import java.util.List;

public class HyprMXRequiredInformationActivity {
    public static void a(HyprMXRequiredInformationActivity activity, List list, View view) {
        Log.d("HyprMX", "required-information click: " + list);
    }
}
