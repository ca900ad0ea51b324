package tracking

import callbacks.PropertyListener

/**
 * Tells a listener of a user property and its text value.
 */
class PropertyEvent(val name: String, val value: String) : (PropertyListener) -> Unit {
    override fun invoke(it: PropertyListener) {
        it.onPropertySet(name, value)
    }
}
