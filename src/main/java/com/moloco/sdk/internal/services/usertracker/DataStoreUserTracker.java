/*
 * Persists and reads back a user data string by forwarding both operations to a DataStoreService,
 * using the compiled continuation form of Kotlin suspend calls.
 */
package com.moloco.sdk.internal.services.usertracker;

import com.moloco.sdk.internal.services.DataStoreService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of UserTracker that keeps user data in the data store service.
 */
public final class DataStoreUserTracker implements UserTracker {
    @NotNull
    public final DataStoreService dataStoreService;

    public DataStoreUserTracker(@NotNull DataStoreService dataStoreService) {
        this.dataStoreService = dataStoreService;
    }

    @Override
    @Nullable
    public final Object saveUserData(@NotNull String userData, @NotNull Continuation<? super Unit> continuation) {
        // If putUserData suspends, the COROUTINE_SUSPENDED marker is passed up so the caller
        // suspends too. Otherwise whatever put returned is replaced by Unit, which the Unit
        // continuation expects.
        Object result = dataStoreService.putUserData(userData, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object loadUserData(@NotNull Continuation<? super String> continuation) {
        // Passes through either the loaded string or the suspension marker unchanged.
        return dataStoreService.getUserData(continuation);
    }
}
