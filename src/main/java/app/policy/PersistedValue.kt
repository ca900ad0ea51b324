/*
 * Lazily backs one value of type T with the fixed key policy_state in the ew_policy preferences
 * file, so every instance shares that one slot. The first getValue either reads the stored entry
 * or, if there is none, writes the current value as the first one. Later calls return the
 * in-memory value without touching storage. PolicyStateStore writes the same file and key and sets
 * value and loaded directly.
 */
package app.policy

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import preferences.SharedPreferencesCache

class PersistedValue<T : Any>(@JvmField val context: Context, @JvmField var value : T){
    @JvmField
    var loaded = false
    @JvmField
    val key: String = "policy_state"
    @JvmField
    val defaultProvider : (() -> T)? = null
    fun getValue(): T {
        var v = value
        if (!loaded) {
            val preferences = context.getSharedPreferences("ew_policy", Context.MODE_PRIVATE)
            val cache = SharedPreferencesCache(preferences)
            val exists = cache.preferences.contains(key)
            if (exists) {
                // The runtime type of the starting value picks the getter. For example, an
                // instance created with 0L is read with getLong.
                when (v) {
                    is Int -> v = cache.get(key, 0, SharedPreferences::getInt) as T
                    is Boolean -> v = cache.get(key, true, SharedPreferences::getBoolean) as T
                    is Float -> v = cache.get(key, 0f, SharedPreferences::getFloat) as T
                    is Long -> v = cache.get(key, 0L, SharedPreferences::getLong) as T
                    is String -> v = cache.getString(key) as T
                    is JSONObject -> v = JSONObject(cache.getString(key)) as T
                    is JSONArray -> v = JSONArray(cache.getString(key)) as T
                }
            } else {
                defaultProvider?.invoke()?.let {
                    v = it as T
                }
                val editor = cache.preferences.edit()
                when (v) {
                    is Int -> editor.putInt(key, v as Int)
                    is Boolean -> editor.putBoolean(key, v as Boolean)
                    is Float -> editor.putFloat(key, v as Float)
                    is Long -> editor.putLong(key, v as Long)
                    is String -> editor.putString(key, v as String)
                }
                editor.apply()
            }
            loaded = true
        }
        if (v != value) value = v
        return value
    }
}
