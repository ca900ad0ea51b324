/*
 * Zero-argument factory for ProtoServices.protoEncoder that creates a UserAdInteractionEncoder.
 * The encoder base64-encodes the serialized user ad interaction proto with flags supplied by the
 * caller.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.proto.UserAdInteractionEncoder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProtoEncoderProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final ProtoEncoderProvider INSTANCE = new ProtoEncoderProvider();

    public ProtoEncoderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new UserAdInteractionEncoder();
    }
}
