/*
 * Holds lazies for the event service, the proto encoder and the context service. Each is created
 * by its provider on the first getValue and reused afterwards.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters=0)
public final class ProtoServices {
    @NotNull
    public static final ProtoServices INSTANCE = new ProtoServices();
    /**
     * Built by LegacyServiceProvider as EventServiceImpl.
     */
    @NotNull
    public static final Lazy eventService = LazyKt.lazy(LegacyServiceProvider.INSTANCE);
    @NotNull
    public static final Lazy protoEncoder = LazyKt.lazy(ProtoEncoderProvider.INSTANCE);
    @NotNull
    public static final Lazy contextService = LazyKt.lazy(ContextServiceProvider.INSTANCE);
}
