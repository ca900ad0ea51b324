package com.moloco.sdk.internal.services.usertracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The UserTracker service is responsible for saving and loading user data.
 */
public interface UserTracker {
    /**
     * Saves user data.
     */
    @Nullable
    public Object saveUserData(@NotNull String userData, @NotNull Continuation<? super Unit> continuation);

    /**
     * Loads user data.
     */
    @Nullable
    public Object loadUserData(@NotNull Continuation<? super String> continuation);
}
