// Stand-in for the HyprMX SDK's footer fragment: only the click hook that the shared feedback click
// handler dispatches to; it prints what it receives.
package com.hyprmx.android.sdk.footer;

import android.util.Log;
import android.view.View;

public class FooterFragment {
    public static void d(FooterFragment fragment, String url, View view) {
        Log.d("HyprMX", "footer click: " + url);
    }
}
