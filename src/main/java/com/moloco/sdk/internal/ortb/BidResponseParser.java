package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.Result;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parse server side bid response JSON string into [BidResponse].
 */
public interface BidResponseParser {

    /**
     * Parse server side bid response JSON string into a [BidResponse] which is an internal model for bid response.
     * It also fills in the auction price macro.
     */
    @Nullable
    public abstract Object parse(@NotNull String bidResponseJson,
            @NotNull mc.d<? super Result<BidResponse, String>> continuation);
}
