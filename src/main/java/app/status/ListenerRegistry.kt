/*
 * Global holder of two callback registries: one for param listeners, one for property listeners.
 */
package app.status

import callbacks.CallbackRegistry
import callbacks.ParamListener
import callbacks.PropertyListener

object ListenerRegistry {
    val paramListeners = CallbackRegistry<ParamListener>()

    val valueListeners = CallbackRegistry<PropertyListener>()
}
