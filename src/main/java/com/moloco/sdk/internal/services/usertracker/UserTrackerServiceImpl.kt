package com.moloco.sdk.internal.services.usertracker

import com.criteo.publisher.advancednative.t_2
import java.util.UUID
import od.f_2

internal class UserTrackerServiceImpl(
    private val context: t_2,
    private val idRepository: UserTracker,
) : UserDataReader {
    private val mutex = f_2.a()

    override suspend fun readUserData(): String? {
        // Held while reading and creating so that only one identifier is ever generated and stored.
        mutex.b(null)
        try {
            // A null from loadUserData means nothing is stored; only then is a new identifier
            // created.
            idRepository.loadUserData()?.let { return it }
            val newId = UUID.randomUUID().toString()
            // Saved before returning so that later reads get this same identifier.
            idRepository.saveUserData(newId)
            return newId
        } finally {
            mutex.d(null)
        }
    }
}
