/*
 * Single-method interface, usable as a lambda, taking a property name and value.
 */
package callbacks

fun interface PropertyListener {
    fun onPropertySet(propertyName: String, propertyValue: Any)
}
