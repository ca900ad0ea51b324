/*
 * Bundles the verification entries for an ad with an impression type and an optional content URL.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OMAdConfig {

    @Nullable
    public final String contentURL;
    @NonNull
    public final List<OMAdVerification> verifications;
    @NonNull
    public final ImpressionType impressionType;

    /**
     * The content URL is the last argument here but the first field. Null means no content URL is
     * set.
     */
    public OMAdConfig(
            @NonNull List<OMAdVerification> verifications,
            @NonNull ImpressionType impressionType,
            @Nullable String contentURL) {
        this.verifications = verifications;
        this.impressionType = impressionType;
        this.contentURL = contentURL;
    }

    @NonNull
    @Override
    public String toString() {
        // The verification list is wrapped in single quotes, and each entry prints through
        // OMAdVerification's toString.
        return "OMAdConfig{" +
                "verifications='" + this.verifications + '\'' +
                ", impressionType=" + this.impressionType +
                ", contentURL=" + this.contentURL +
                '}';
    }
}
