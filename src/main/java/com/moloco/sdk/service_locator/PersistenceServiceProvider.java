/*
 * Zero-argument factory for StorageServices.persistence that creates a PersistenceService over the
 * application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.PersistenceService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PersistenceServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final PersistenceServiceProvider INSTANCE = new PersistenceServiceProvider();

    public PersistenceServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Called once by the persistence lazy; every later read of StorageServices.persistence
        // returns the object built here.
        return new PersistenceService(ApplicationContextKt.ApplicationContext(null));
    }
}
