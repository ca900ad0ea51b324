/*
 * Sets the shared string reference to "first_time" when invoked, then returns true.
 */
package app.policy2

import kotlin.jvm.internal.Ref

internal class FirstTimeInvoker(private val valueRef: Ref.ObjectRef<String>): Function0<Boolean> {
  override fun invoke(): Boolean {
    valueRef.element = "first_time"
    return true
  }
}
