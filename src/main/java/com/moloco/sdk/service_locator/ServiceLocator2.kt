package com.moloco.sdk.service_locator

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.moloco.sdk.internal.services.DataStoreStorage
import ic.p_2

/**
 * A Service Locator to be used by the SDK. It does not get exposed to the public API.
 */
internal object ServiceLocator2 {

    // This property will hold an instance of DataStoreStorage that is lazily initialized.
    val lazyService: p_2<DataStoreStorage> = ic.i_2.b {
        // Create a preferences data store with a specified file produced by PreferencesFileProvider.
        val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
            produceFile = PreferencesFileProvider()
        )

        // Return a DataStoreStorage instance that wraps around the data store.
        DataStoreStorage(dataStore)
    }
}
