// Stand-in for the AppLovin SDK (ad network, not available here): the settings the SDK starts with.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AppLovinSdkSettings {
    private final TermsFlowSettings termsFlowSettings = new TermsFlowSettings();

    /**
     * The context and every setting are only logged or dropped, so no consent flow ever runs.
     */
    public AppLovinSdkSettings(Context context) {
    }

    public void setExceptionHandlerEnabled(boolean enabled) {
        Log.i("AppLovinSdk", "setExceptionHandlerEnabled " + enabled);
    }

    public TermsFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return termsFlowSettings;
    }

    public static class TermsFlowSettings {
        public void setEnabled(boolean enabled) {
            Log.i("AppLovinSdk", "terms flow enabled " + enabled);
        }

        public void setPrivacyPolicyUri(Uri uri) {
            Log.i("AppLovinSdk", "privacy policy " + uri);
        }

        public void setTermsOfServiceUri(Uri uri) {
            Log.i("AppLovinSdk", "terms of service " + uri);
        }
    }
}
