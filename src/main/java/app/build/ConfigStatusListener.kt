/*
 * Reacts to property changes by reporting the changed key to Tracker once any associated parameter
 * is registered. It also holds an in-memory store, a named status pool, and string-keyed maps of
 * associated and config parameters.
 */
package app.build

import app.param.AssociatedParam
import app.param.ConfigParam
import app.storage.MemoryPreferences
import app.storage.NamedMemoryPreferences
import app.tracking.Tracker
import callbacks.PropertyListener

internal class ConfigStatusListener : PropertyListener {
    override fun onPropertySet(key: String, newValue: Any) {
        // With no entries there is nothing to match against, so the key is not tracked at all.
        if (entries.isEmpty()) {
            return;
        }
        Tracker.track(key);
        // The associated parameter offers no key array to match against
        throw NullPointerException("array")
    }

    var onChange: ((key: String, cKey: String) -> Unit)? = null

    val store = MemoryPreferences()
    val statusPool = NamedMemoryPreferences("ew_config_status_pool")

    val entries = HashMap<String, AssociatedParam>()
    var listeners = HashMap<String, ConfigParam>()
}
