/*
 * Holds an immutable record of one operation on a cached ad, identified by a CcId, with an
 * optional timestamp. toString prints all three fields for logging.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CachedAdOperation {
    @NonNull public final CachedAdOperation.OperationType operationType;
    @NonNull public final CcId ccId;

    @SuppressWarnings("NullableProblems")
    @Override
    public String toString() {
        return "CachedAdOperation{" +
                "operationType=" + operationType +
                ", nextPlayableTimestampMs=" + nextPlayableTimestampMs +
                ", ccId=" + ccId +
                '}';
    }

    /**
     * Nullable because not every operation carries a time. The constructor accepts any pairing of
     * this value with operationType without checking it.
     */
    @Nullable public final Long nextPlayableTimestampMs;

    public enum OperationType {
        NONE(0),
        SET_NEXT_PLAYABLE_TIMESTAMP_MS(1),
        DELETE(2),
        ;

        /**
         * Explicit numeric code fixed per constant, unlike ordinal(), which would shift if the
         * constants were reordered.
         */
        public final int value;

        OperationType(int value) {
            this.value = value;
        }
    }

    public CachedAdOperation(
        @NonNull CachedAdOperation.OperationType operationType,
        @NonNull CcId ccId,
        @Nullable Long nextPlayableTimestampMs) {
        this.operationType = operationType;
        this.ccId = ccId;
        this.nextPlayableTimestampMs = nextPlayableTimestampMs;
    }
}
