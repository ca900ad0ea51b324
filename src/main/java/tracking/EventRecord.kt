package tracking

import callbacks.PropertyListener

/**
 * Tells a listener of an event: the event name with its parameter map.
 */
class EventRecord(val event: String, val params: Map<String, Any>) : (PropertyListener) -> Unit {
    override fun invoke(it: PropertyListener) {
        it.onPropertySet(event, params)
    }
}
