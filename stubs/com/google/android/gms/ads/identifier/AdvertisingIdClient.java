// Stand-in for Google Play services' AdvertisingIdClient: no Play services run here, so the lookup fails
// the way it does on a device without them, and the caller falls back to its own id.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        Log.d("AdvertisingIdClient", "getAdvertisingIdInfo " + context.getPackageName());
        throw new IOException("Google Play services not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
