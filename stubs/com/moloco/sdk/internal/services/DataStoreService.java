// Stand-in for the Moloco SDK's DataStoreService (its preferences data store, not in the tree): the two suspend calls
// DataStoreUserTracker passes through, in their compiled form with a Continuation.
package com.moloco.sdk.internal.services;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DataStoreService {
    Object putUserData(String userData, Continuation<? super Unit> continuation);

    Object getUserData(Continuation<? super String> continuation);
}
