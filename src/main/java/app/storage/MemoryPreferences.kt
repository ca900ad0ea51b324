package app.storage

/**
 * A trivial implementation which allows preferences to be stored in memory.
 */
internal class MemoryPreferences : PreferenceStore() {
    /**
     * Entries live only in this map and are lost with the instance.
     */
    private val map : HashMap<String, Any> = HashMap()

    override fun <T> put(key : String, value : T) {
        val values = map
        // Replaces any earlier value, whatever its type.
        values.put(key, value as Any)
    }

    override fun getValue(key : String) : Any? {
        val values = map
        return values.get(key)
    }
}
