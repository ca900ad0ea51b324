package app.storage

import app.validation.KeyValidator
import kotlin.jvm.internal.Lambda

/**
 * Function object that reads a key of the given store as an [Int].
 */
internal class IntegerGetter(private val storage : PreferenceStore) : Lambda<Int?>(1), (String) -> Int? {
    override fun invoke(key : String) : Int? {
        KeyValidator.check(key)
        val stored = storage.getValue(key)
        // A stored Long or Float is not converted; it yields null.
        val result = stored as? Int
        return result
    }
}
