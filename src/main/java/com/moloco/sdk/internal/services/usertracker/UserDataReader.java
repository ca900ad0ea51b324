package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The UserDataReader service is used to read the stored user data.
 */
public interface UserDataReader {
    /**
     * Reads user data
     *
     * @return the user data string
     */
    @Nullable
    public Object readUserData(@NotNull Continuation<? super String> continuation);
}
