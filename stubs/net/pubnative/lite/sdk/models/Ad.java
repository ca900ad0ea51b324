// Stand-in for the PubNative (Verve) SDK's Ad model: only the content-info click hooks that the shared
// click handlers dispatch to; they print what they receive.
package net.pubnative.lite.sdk.models;

import android.util.Log;
import android.view.View;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public class Ad {
    public static void c(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
        Log.d("PubNative", "content-info click c: " + action);
    }

    public static void d(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
        Log.d("PubNative", "content-info click d: " + action);
    }

    public static void e(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
        Log.d("PubNative", "content-info click e: " + action);
    }
}
