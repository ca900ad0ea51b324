/*
 * Zero-argument function that returns the preferences DataStore file named moloco_sdk_preferences
 * for the application context. Unlike the other providers, it has no shared INSTANCE.
 */
package com.moloco.sdk.service_locator;

import androidx.datastore.preferences.PreferenceDataStoreFile;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferencesFileProvider
extends Lambda<Object>
implements Function0<Object> {

    public PreferencesFileProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return PreferenceDataStoreFile.preferencesDataStoreFile(ApplicationContextKt.ApplicationContext(null), "moloco_sdk_preferences");
    }
}
