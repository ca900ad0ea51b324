/*
 * Applies an action to every registered callback over a snapshot, skipping any removed while the
 * loop runs.
 */
package callbacks

class CallbackRegistry<CALL> {
    @JvmField
    val callbacks = HashSet<CALL>()

    fun invokeAll(action: CALL.() -> Unit) {
        if (callbacks.isEmpty()) return
        val set = HashSet<CALL>()
        set.addAll(callbacks)
        for (call in set) {
            if (callbacks.contains(call)) {
                action(call)
            }
        }
    }
}
