package app.storage

import app.status.StatusTracker
import app.validation.KeyValidator
import kotlin.jvm.internal.Lambda

/**
 * Function object that reads a key of the [StatusTracker] store as a [Long].
 */
internal class LongGetter : Lambda<Long?>(1), (String) -> Long? {
    private val storage : PreferenceStore = StatusTracker

    override fun invoke(key : String) : Long? {
        KeyValidator.check(key)
        val stored = storage.getValue(key)
        // A stored Int is not widened to Long; the as? cast gives null for it.
        val result = stored as? Long
        return result
    }
}
