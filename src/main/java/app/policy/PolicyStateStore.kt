package app.policy

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class PolicyStateStore(context: Context){
    @JvmField
    val flags : PersistedValue<Long> = PersistedValue(context, 0L)

    // Merges the given flags into the stored state and writes it back when it changed or was never loaded.
    fun addFlag(value : Long){
        // Bitwise OR only adds flags; addFlag never clears one. Stored 0b0101 plus value 0b0010
        // gives 0b0111.
        val newValue = flags.getValue() or value
        if (newValue != flags.value || !flags.loaded) {
            flags.loaded = true
            // File name and key must match what PersistedValue reads, or getValue() and addFlag() see
            // different state.
            val preferences = flags.context.getSharedPreferences("ew_policy", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            val stored: Any = newValue
            when (stored) {
                is Int -> editor.putInt(flags.key, stored)
                is Boolean -> editor.putBoolean(flags.key, stored)
                is Float -> editor.putFloat(flags.key, stored)
                is Long -> editor.putLong(flags.key, stored)
                is String -> editor.putString(flags.key, stored)
                is JSONObject -> editor.putString(flags.key, stored.toString())
                is JSONArray -> editor.putString(flags.key, stored.toString())
            }
            // apply() writes asynchronously, so the in-memory value is set too and getValue() returns
            // it without rereading.
            editor.apply()
            flags.value = newValue
        }
    }

    fun getValue(): Number {
        return flags.getValue()
    }

}
