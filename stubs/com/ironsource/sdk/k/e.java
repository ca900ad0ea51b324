// Stand-in for an IronSource SDK view class (obfuscated name): only the click hook that the shared
// feedback click handler dispatches to; it prints what it receives.
package com.ironsource.sdk.k;

import android.util.Log;
import android.view.View;

public class e {
    public static class b_2 {
    }

    public static void b(e target, b_2 argument, View view) {
        Log.d("IronSource", "click: " + argument);
    }
}
