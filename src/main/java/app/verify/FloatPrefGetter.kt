/*
 * Reads a float preference, falling back to the given default.
 */
package app.verify

import android.content.SharedPreferences

object FloatPrefGetter : (SharedPreferences, String, Float) -> Float {
    override fun invoke(it: SharedPreferences, k: String, d: Float): Float = it.getFloat(k, d)
}
