/*
 * Holds listeners in a copy-on-write set and runs one call on each.
 */
package app.verify

import java.util.concurrent.CopyOnWriteArraySet

class CallbackSet<CALL> {

    val listeners = CopyOnWriteArraySet<CALL>()

    fun dispatch(flag: Boolean = false, call: CALL.() -> Unit) {
        listeners.forEach(call)
    }

}
