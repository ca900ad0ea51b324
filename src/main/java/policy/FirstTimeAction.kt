/*
 * When invoked, stores "first_time" in the shared reference and returns true.
 */
package policy

import kotlin.jvm.internal.Ref

class FirstTimeAction(val holder: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        holder.element = "first_time"
        return true
    }
}
