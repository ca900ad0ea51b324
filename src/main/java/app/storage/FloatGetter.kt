package app.storage

import app.status.StatusTracker
import app.validation.KeyValidator
import kotlin.jvm.internal.Lambda

/**
 * Function object that reads a key of the [StatusTracker] store as a [Float].
 */
internal class FloatGetter : Lambda<Float?>(1), (String) -> Float? {
    private val storage : PreferenceStore = StatusTracker

    override fun invoke(key : String) : Float? {
        KeyValidator.check(key)
        val stored = storage.getValue(key)
        // A stored Double or Int is not converted; any non-Float value yields null.
        val result = stored as? Float
        return result
    }
}
