/*
 * A mutable Long holder that starts at 0 and is exposed as a Java field.
 */
package app.policy

class LongValue{
    @JvmField
    var value: Long = 0
}
