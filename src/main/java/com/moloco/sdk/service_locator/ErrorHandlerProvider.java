/*
 * Zero-argument factory for AppServices.errorHandler that assembles an ErrorHandler from the
 * config service and an ErrorApi. The ErrorApi is built from the event service and the persistent
 * HTTP request.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.error.api.ErrorApi;
import com.moloco.sdk.internal.services.EventService;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandlerProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final ErrorHandlerProvider INSTANCE = new ErrorHandlerProvider();

    public ErrorHandlerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each lookup below resolves its lazy on first use. Creating the error handler for the
        // first time may therefore also create the config service, the event service and the
        // persistent HTTP request.
        ConfigService configService = ConfigServices.INSTANCE.getConfigService();
        ProtoServices protoServices = ProtoServices.INSTANCE;
        EventService eventService = (EventService) ProtoServices.eventService.getValue();
        PersistentHttpRequest persistentHttpRequest = (PersistentHttpRequest) PersistentHttpRequestProvider.instance.getValue();
        ErrorApi errorApi = new ErrorApi(eventService, persistentHttpRequest);
        return new ErrorHandler(configService, errorApi);
    }
}
