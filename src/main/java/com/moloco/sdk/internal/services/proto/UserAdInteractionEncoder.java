package com.moloco.sdk.internal.services.proto;

import android.util.Base64;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.UserIntent;

import org.jetbrains.annotations.NotNull;

/**
 * Encodes UserAdInteractionExt as a base64 string
 */
@StabilityInferred(parameters = 0)
public final class UserAdInteractionEncoder implements ProtoEncoder {
    /**
     * Encodes UserAdInteractionExt as a base64 string.
     * @param input UserIntent.UserAdInteractionExt proto object
     * @param flags Base64 flags for encoding
     * @return base64 encoded string
     */
    @Override
    @NotNull
    public final String encode(@NotNull UserIntent.UserAdInteractionExt input, int flags) {
        // The flags go straight to android.util.Base64, so choices such as NO_WRAP or URL_SAFE are
        // the caller's. The proto is serialized again on every call.
        return Base64.encodeToString(input.toByteArray(), flags);
    }
}
