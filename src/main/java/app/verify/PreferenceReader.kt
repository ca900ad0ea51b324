package app.verify

import android.content.SharedPreferences

/**
 * Typed reads from one preferences file through the *PrefGetter functions; absent keys read as 0, 0L or "".
 */
class PreferenceReader(val preferences: SharedPreferences) {
    fun edit(): SharedPreferences.Editor = preferences.edit()

    fun <T> read(key: String, default: T, getter: (SharedPreferences, String, T) -> T): T = getter(preferences, key, default)

    fun readInt(key: String): Int = read(key, 0, IntPrefGetter)

    fun readLong(key: String): Long = read(key, 0L, LongPrefGetter)

    fun readString(key: String): String = read(key, "", StringPrefGetter)
}
