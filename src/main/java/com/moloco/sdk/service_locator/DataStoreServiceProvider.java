/*
 * Zero-argument factory for StorageServices.dataStore that builds AppDataStoreImpl over the
 * application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.AppDataStoreImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DataStoreServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final DataStoreServiceProvider INSTANCE = new DataStoreServiceProvider();

    public DataStoreServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // InitServiceProvider casts this result to AppDataStore, so the returned type must keep
        // implementing that interface.
        return new AppDataStoreImpl(ApplicationContextKt.ApplicationContext(null));
    }
}
