// Stand-in for an InMobi SDK view class (obfuscated name): only the click hook that the shared click
// handler dispatches to; it prints what it receives.
package com.inmobi.media;

import android.util.Log;
import android.view.View;

public class i7_2 {
    public static void a(i7_2 target, w6_2 argument, View view) {
        Log.d("InMobi", "click: " + argument);
    }
}
