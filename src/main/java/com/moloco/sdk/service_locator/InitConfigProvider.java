/*
 * Zero-argument factory for InitServices.initConfig that builds InitTrackingApi from the host
 * app's package name and the shared persistent HTTP request. ServiceLocator.getInitService returns
 * this object as an InitApi.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitTrackingApi;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InitConfigProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final InitConfigProvider INSTANCE = new InitConfigProvider();

    public InitConfigProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The package name is read once, when the lazy is first resolved.
        String packageName = ApplicationContextKt.ApplicationContext(null).getPackageName();
        PersistentHttpRequest transport = (PersistentHttpRequest)PersistentHttpRequestProvider.instance.getValue();
        return new InitTrackingApi(packageName, transport);
    }
}
