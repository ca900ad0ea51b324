package app.storage

import app.status.StatusTracker
import kotlin.jvm.internal.Lambda

/**
 * Function object that reads a key of the [StatusTracker] store through
 * [PreferenceStore.getBoolean].
 */
internal class BooleanGetter : Lambda<Boolean?>(1), (String) -> Boolean? {
    /**
     * Always reads the shared StatusTracker store; non-Boolean values come back as null.
     */
    private val storage : PreferenceStore = StatusTracker

    override fun invoke(key : String) : Boolean? {
        val store = storage
        val result = store.getBoolean(key)
        return result
    }
}
