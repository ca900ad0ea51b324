/*
 * Holds lazies for the app data store, storage, network, preferences and persistence services.
 * Each is built over the application context by its provider on first access and reused
 * afterwards.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.StorageService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters=0)
public final class StorageServices {
    @NotNull
    public static final StorageServices INSTANCE = new StorageServices();
    @NotNull
    public static final Lazy dataStore = LazyKt.lazy(DataStoreServiceProvider.INSTANCE);
    /**
     * Filled by HttpServiceProvider with a StorageServiceImpl; getStorage returns this one.
     */
    @NotNull
    public static final Lazy storage = LazyKt.lazy(HttpServiceProvider.INSTANCE);
    @NotNull
    public static final Lazy network = LazyKt.lazy(NetworkServiceProvider.INSTANCE);
    @NotNull
    public static final Lazy preferences = LazyKt.lazy(PreferenceServiceProvider.INSTANCE);
    @NotNull
    public static final Lazy persistence = LazyKt.lazy(PersistenceServiceProvider.INSTANCE);

    /**
     * Shared by the transport service and the init service.
     */
    @NotNull
    public final StorageService getStorage() {
        return (StorageService)storage.getValue();
    }
}
