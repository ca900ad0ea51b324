// Stand-in for an AppLovin SDK ad-view class (obfuscated name): only the int hook that
// androidx.core.content.res.b_2 dispatches to; it prints what it receives.
package com.applovin.impl.adview;

import android.util.Log;

public class s_2 {
    public static void g(s_2 target, int value) {
        Log.d("AppLovin", "s_2.g " + value);
    }
}
