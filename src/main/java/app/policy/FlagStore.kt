/*
 * Keeps a Long bit set of policy flags in the "ew_policy" shared preferences, under the key owned
 * by a PreferenceState. addFlags ORs new bits into the value returned by getFlags, writes the
 * result only when it differs from the cached value or the state is not yet loaded, and then
 * updates the cache. getFlags triggers the lazy load on its first call.
 */
package app.policy

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * [FlagHolder] for setter/getter
 *
 * setter
 *  *    flagStore.addFlags(mask)
 *
 * getter
 *  *    val flags: Number = flagStore.getFlags()
 *  *
 */
internal class FlagStore(context: Context) : FlagHolder<Long> {

    fun addFlags(newFlags: Long) {
        val flags = getFlags().toLong() or newFlags
        // Example: stored 5 with newFlags 2 gives 7, which is written; adding 4 then gives 7
        // again, equal to the cache, so nothing is written.
        if (flags != oldFlags || !state.loaded) {
            //to make sure it is stored
            state.loaded = true

            val key = state.key

            val preferences =
                state.context.getSharedPreferences("ew_policy", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            when (val stored: Any = flags) {
                is Int -> editor.putInt(key, stored)
                is Boolean -> editor.putBoolean(key, stored)
                is Float -> editor.putFloat(key, stored)
                is Long -> editor.putLong(key, stored)
                is String -> editor.putString(key, stored)
                is JSONObject -> editor.putString(key, stored.toString())
                is JSONArray -> editor.putString(key, stored.toString())
            }
            editor.apply()

            state.value = flags
        }
    }

    fun getFlags(): Number = state.getValue()

    private val state: PreferenceState<Long> = PreferenceState(context, 0L)

    //cached flag
    private val oldFlags: Long get() = state.value
}
