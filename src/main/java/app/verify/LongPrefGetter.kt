/*
 * Reads a long preference, falling back to the given default.
 */
package app.verify

import android.content.SharedPreferences

object LongPrefGetter : (SharedPreferences, String, Long) -> Long {
    override fun invoke(it: SharedPreferences, k: String, d: Long): Long = it.getLong(k, d)
}
