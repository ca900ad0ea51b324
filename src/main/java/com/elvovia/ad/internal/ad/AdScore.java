/*
 * Immutable pair of a non-null CcId and an int score; both fields are final and public, and
 * toString prints them in a braces form.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;

public class AdScore {
    @NonNull
    public final CcId ccId;
    public final int score;

    public AdScore(@NonNull CcId ccId, int score) {
        this.ccId = ccId;
        this.score = score;
    }

    @Override
    public String toString() {
        return "AdScore{ccId=" + this.ccId + ", score=" + this.score + '}';
    }
}
