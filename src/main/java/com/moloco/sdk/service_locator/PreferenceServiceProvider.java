/*
 * Zero-argument factory for StorageServices.preferences that creates a PreferencesService over the
 * application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.PreferencesService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferenceServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final PreferenceServiceProvider INSTANCE = new PreferenceServiceProvider();

    public PreferenceServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Runs once, on the first read of StorageServices.preferences; the result is then reused.
        return new PreferencesService(ApplicationContextKt.ApplicationContext(null));
    }
}
