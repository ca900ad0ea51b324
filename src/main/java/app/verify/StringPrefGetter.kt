/*
 * Reads a string preference, and a null stored result becomes the default.
 */
package app.verify

import android.content.SharedPreferences

object StringPrefGetter : (SharedPreferences, String, String) -> String {
    override fun invoke(it: SharedPreferences, k: String, d: String): String = it.getString(k, d) ?: d
}
