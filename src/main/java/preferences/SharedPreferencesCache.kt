package preferences

import android.content.SharedPreferences

/**
 * Typed reads from one preferences file; an absent string reads as "".
 */
class SharedPreferencesCache(val preferences: SharedPreferences) {
    fun <T> get(key: String, default: T, getter: (SharedPreferences, String, T) -> T): T = getter(preferences, key, default)

    fun getString(key: String): String = preferences.getString(key, "") ?: ""
}
