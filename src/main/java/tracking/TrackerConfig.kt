package tracking

import callbacks.CallbackRegistry
import callbacks.PropertyListener
import events.EventQueue
import model.Event

/**
 * Which platforms AnalyticsTracker reports to, the parameters added to every event, and the listeners
 * told of each event and user property.
 */
class TrackerConfig(val queue: EventQueue<Event>) {
    @JvmField
    var firebase = true
    @JvmField
    var yifan = true
    @JvmField
    var umengEnabled = true
    @JvmField
    val commonParams = HashMap<String, Any>()
    @JvmField
    val registry = CallbackRegistry<PropertyListener>()

    fun firebaseEnabled() = firebase

    fun yifanEnabled() = yifan
}
