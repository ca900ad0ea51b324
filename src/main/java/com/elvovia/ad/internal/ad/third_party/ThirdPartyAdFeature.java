/*
 * Groups the MoatAdConfig and the OMAdConfig for one ad. Either one, or both, may be null when
 * that feature is absent.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ThirdPartyAdFeature {
    @Nullable
    public final MoatAdConfig moatAdConfig;
    @Nullable
    public final OMAdConfig omAdConfig;

    public ThirdPartyAdFeature(
            @Nullable MoatAdConfig moatAdConfig,
            @Nullable OMAdConfig omAdConfig
    ) {
        this.moatAdConfig = moatAdConfig;
        this.omAdConfig = omAdConfig;
    }

    @NonNull
    @Override
    public String toString() {
        return "ThirdPartyAdFeature{" +
                "moatAdConfig=" + moatAdConfig +
                ", omAdConfig=" + omAdConfig +
                '}';
    }
}
