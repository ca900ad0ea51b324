/*
 * Reads the Google advertising id and hands it to a listener, moving the read off the main thread
 * when called from it. It also reports whether Play Services is available.
 */
package com.ralvodex.sdk.purchase.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ralvodex.sdk.purchase.adid.GoogleAdIdProvider;

public class PlayServicesUtils {

    public static void fetchPlayAdId(Context context, AdIdListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The ad id must not be read on the main thread
            new AsyncTask<Context, Void, String>() {
                @Override
                public final String doInBackground(Context[] contexts) {
                    return GoogleAdIdProvider.getInstance().readAdId(contexts[0]);
                }

                @Override
                public final void onPostExecute(String adId) {
                    // In this branch the listener runs on the main thread. In the other branch it
                    // runs on the caller's thread, so listeners must handle both.
                    listener.onPlayAdIdRead(adId);
                }
            }.execute(new Context[]{context});
        } else {
            Log.i("PlayServicesHelper", "Reading GoogleAdId in background thread");
            listener.onPlayAdIdRead(GoogleAdIdProvider.getInstance().readAdId(context));
        }
    }

    public static boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // 0 is ConnectionResult.SUCCESS; any other status, such as missing or outdated services,
        // counts as unavailable.
        return googleApiAvailability != null && googleApiAvailability.isGooglePlayServicesAvailable(context) == 0;
    }

    public interface AdIdListener {
        void onPlayAdIdRead(String str);
    }
}
