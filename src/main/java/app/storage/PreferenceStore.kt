/*
 * Base for key-value preference stores. Subclasses supply the raw getValue and put, while the
 * typed reads check the key and cast the value. Writes go through updateValue, which compares
 * against the current value and, on a change, notifies both listener groups in ListenerRegistry
 * before storing.
 */
package app.storage

import app.status.ListenerRegistry
import app.status.ParamChangeNotifier
import app.status.ValueChangeNotifier
import app.validation.KeyValidator

public abstract class PreferenceStore {
    public fun getBoolean(key : String) : Boolean? {
        KeyValidator.check(key)
        val stored = getValue(key)
        // as? yields null on a type mismatch, so a stored Int read through getBoolean looks the
        // same as a missing key.
        val result = stored as? Boolean
        return result
    }

    public fun getString(key : String) : String? {
        KeyValidator.check(key)
        val stored = getValue(key)
        val result = stored as? String
        return result
    }

    public abstract fun getValue(key : String) : Any?

    // Notifies the listeners and stores the value only when it differs from the current one.
    public fun <T> updateValue(key : String, value : T, getter : (String) -> T) {
        val oldValue = getter(key)
        val changed = value != oldValue
        if (changed) {
            val newValue = value as Any
            val valueListeners = ListenerRegistry.valueListeners
            valueListeners.invokeAll(ValueChangeNotifier(key, newValue, oldValue, this))
            val params = HashMap<String, Any>()
            params.put("paramKey", key)
            params.put("paramValue", newValue)
            // On a first write oldValue is null, so paramOldValue is left out of the map.
            if (oldValue != null) {
                params.put("paramOldValue", oldValue)
            }
            val paramListeners = ListenerRegistry.paramListeners
            val notifier = ParamChangeNotifier(params)
            paramListeners.invokeAll(notifier)
            // The value is stored only after both listener groups have been invoked.
            put(key, value)
        }
    }

    public abstract fun <T> put(key : String, value : T)

    public fun putString(key : String, value : String) {
        // Using getString as the getter means an existing non-String value reads as null, so it
        // counts as changed and is overwritten.
        updateValue(key, value, { k -> getString(k) })
    }
}
