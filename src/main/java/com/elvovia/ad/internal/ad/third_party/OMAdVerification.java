/*
 * Holds one verification entry: a JavaScript resource URL, an optional vender key, an optional
 * verification parameter and the list of OMTracking events tied to it.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OMAdVerification {
    @NonNull
    public final List<OMTracking> events;
    @NonNull
    public final String javaScriptResourceURL;
    @Nullable
    public final String venderKey;
    @Nullable
    public final String verificationParam;

    /**
     * The arguments come in a different order from the fields: resource URL, vender key,
     * parameter, then events. Only the two strings marked Nullable may be null, and the list is
     * kept without a copy.
     */
    public OMAdVerification(
            @NonNull String javaScriptResourceURL,
            @Nullable String venderKey,
            @Nullable String verificationParam,
            @NonNull List<OMTracking> events) {
        this.javaScriptResourceURL = javaScriptResourceURL;
        this.venderKey = venderKey;
        this.verificationParam = verificationParam;
        this.events = events;
    }

    @NonNull
    @Override
    public String toString() {
        return "OMAdVerification{" +
                "javaScriptResourceURL='" + this.javaScriptResourceURL + '\'' +
                ", venderKey=" + this.venderKey +
                ", verificationParam=" + this.verificationParam +
                ", events=" + this.events +
                '}';
    }
}
