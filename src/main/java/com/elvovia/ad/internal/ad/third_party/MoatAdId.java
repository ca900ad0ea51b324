/*
 * Holds one key and value pair from MoatAdConfig's id list. Both strings are required.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;

public class MoatAdId {
    @NonNull
    public final String key;
    @NonNull
    public final String value;

    public MoatAdId(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return "MoatAdId{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
