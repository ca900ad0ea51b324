// Stand-in for an InMobi SDK class (obfuscated name): only the context hook that the shared toast
// runnable dispatches to; it prints what it receives.
package com.inmobi.media;

import android.content.Context;
import android.util.Log;

public class ma_2 {
    public static void e(Context context) {
        Log.d("InMobi", "e: " + context);
    }
}
