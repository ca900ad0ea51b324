package app.policy

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class PolicyStateStore(context: Context){
    @JvmField
    val store : PersistedValue<Long> = PersistedValue(context, 0L)

    // Merges the given flags into the stored state and writes it back when it changed or was never loaded.
    fun update(value : Long){
        // Bitwise OR only adds flags; update never clears one. Stored 0b0101 plus value 0b0010
        // gives 0b0111.
        val newValue = store.get() or value
        if (newValue != store.value || !store.loaded) {
            store.loaded = true
            // File name and key must match what PersistedValue reads, or get() and update() see
            // different state.
            val preferences = store.context.getSharedPreferences("ew_policy", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            val stored: Any = newValue
            when (stored) {
                is Int -> editor.putInt(store.key, stored)
                is Boolean -> editor.putBoolean(store.key, stored)
                is Float -> editor.putFloat(store.key, stored)
                is Long -> editor.putLong(store.key, stored)
                is String -> editor.putString(store.key, stored)
                is JSONObject -> editor.putString(store.key, stored.toString())
                is JSONArray -> editor.putString(store.key, stored.toString())
            }
            // apply() writes asynchronously, so the in-memory value is set too and get() returns
            // it without rereading.
            editor.apply()
            store.value = newValue
        }
    }

    fun getValue(): Number {
        return store.get()
    }

}
