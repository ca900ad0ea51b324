/*
 * Reads an int preference, falling back to the given default.
 */
package app.verify

import android.content.SharedPreferences

object IntPrefGetter : (SharedPreferences, String, Int) -> Int {
    override fun invoke(it: SharedPreferences, k: String, d: Int): Int = it.getInt(k, d)
}
