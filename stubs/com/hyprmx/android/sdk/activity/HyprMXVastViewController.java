// Stand-in for the HyprMX SDK's VAST view controller: only the click hook that the shared click
// handler dispatches to; it prints what it receives.
package com.hyprmx.android.sdk.activity;

import android.util.Log;
import android.view.View;

public class HyprMXVastViewController {
    public static void a(HyprMXVastViewController controller, String url, View view) {
        Log.d("HyprMX", "VAST click: " + url);
    }

    public static void a(HyprMXVastViewController controller, android.widget.VideoView video, View view) {
        Log.d("HyprMX", "VAST video click: " + video);
    }
}
