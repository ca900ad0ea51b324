/*
 * Lazily loads one value from the "ew_policy" shared preferences under the fixed key
 * "policy_state" and caches it in value. The first getValue call either persists the current
 * default when the key is absent, or reads the stored entry using a reader chosen by the runtime
 * type of value. It then sets loaded, so later calls return the cache without touching storage.
 * FlagStore shares the same file and key and reads loaded directly.
 */
package app.policy

import android.content.Context
import app.verify.BooleanPrefGetter
import app.verify.FloatPrefGetter
import app.verify.PreferenceReader
import org.json.JSONArray
import org.json.JSONObject

internal class PreferenceState<T : Any>(
    val context: Context,
    @JvmField var value: T,
) {

    fun getValue(): T {
        var current: T = value
        if (!loaded) {
            val preferences = context.getSharedPreferences("ew_policy", Context.MODE_PRIVATE)
            PreferenceReader(preferences).run {
                // When the key is absent, defaultProvider is null as declared, so the initial
                // value is stored unchanged; for example, a Long 0 default is written with
                // putLong.
                if (!this.preferences.contains(key)) {
                    // write typed default or custom default
                    current = defaultProvider?.invoke() ?: current
                    val editor = edit()
                    when (current) {
                        is Int -> editor.putInt(key, current as Int)
                        is Boolean -> editor.putBoolean(key, current as Boolean)
                        is Float -> editor.putFloat(key, current as Float)
                        is Long -> editor.putLong(key, current as Long)
                        is String -> editor.putString(key, current as String)
                    }
                    editor.apply()
                } else {
                    // read typed value
                    current = when (current) {
                        is Int -> readInt(key) as T
                        is Boolean -> read(key, true, BooleanPrefGetter) as T
                        is Float -> read(key, 0f, FloatPrefGetter) as T
                        is Long -> readLong(key) as T
                        is String -> readString(key) as T
                        is JSONObject -> JSONObject(readString(key)) as T
                        is JSONArray -> JSONArray(readString(key)) as T
                        else -> current
                    }

                }
            }
            // mark loaded, do not reload further
            loaded = true
        }
        // After the first load, current starts from value, so this assignment only changes the
        // cache on the loading call.
        if (current != value) {
            // cache
            value = current
        }
        return value
    }

    var loaded: Boolean = false

    val key: String = "policy_state"

    private val defaultProvider: (() -> T)? = null
}
