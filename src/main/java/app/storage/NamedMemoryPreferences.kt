package app.storage

/**
 * A trivial implementation which allows preferences to be stored in memory.
 */
internal class NamedMemoryPreferences(name : String) : PreferenceStore() {
    /**
     * The name argument is not kept; entries live only as long as this instance.
     */
    private val map : HashMap<String, Any> = HashMap()

    override fun <T> put(key : String, value : T) {
        val values = map
        values.put(key, value as Any)
    }

    override fun getValue(key : String) : Any? {
        val values = map
        val stored = values.get(key)
        if (stored != null) {
            return stored
        }
        return null
    }
}
