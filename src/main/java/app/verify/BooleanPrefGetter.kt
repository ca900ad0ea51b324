/*
 * Reads a boolean preference, falling back to the given default.
 */
package app.verify

import android.content.SharedPreferences

object BooleanPrefGetter : (SharedPreferences, String, Boolean) -> Boolean {
    override fun invoke(it: SharedPreferences, k: String, d: Boolean): Boolean = it.getBoolean(k, d)
}
