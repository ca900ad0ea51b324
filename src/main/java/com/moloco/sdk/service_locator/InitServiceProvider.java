/*
 * Zero-argument factory for InitServices.initService that gathers storage, the app data store, the
 * user data reader and the shared HTTP client into an InitServiceImpl.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.AppDataStore;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.internal.services.init.InitServiceImpl;
import com.moloco.sdk.internal.services.usertracker.UserDataReader;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ClientProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InitServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final InitServiceProvider INSTANCE = new InitServiceProvider();

    public InitServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        StorageService storageService = StorageServices.INSTANCE.getStorage();
        // The casts rely on DataStoreServiceProvider returning AppDataStoreImpl and on
        // UserTrackerServices.userDataReader holding a UserDataReader.
        AppDataStore appDataStore = (AppDataStore)StorageServices.dataStore.getValue();
        UserTrackerServices userTrackerServices = UserTrackerServices.INSTANCE;
        UserDataReader userDataReader = (UserDataReader)UserTrackerServices.userDataReader.getValue();
        // ClientProvider.getClient() is read once, at creation time, and its result is handed to
        // the service.
        return new InitServiceImpl(storageService, appDataStore, userDataReader, ClientProvider.getClient());
    }
}
