/*
 * Holds a replaceable millisecond clock function, defaulting to System.currentTimeMillis.
 */
package timing

object TimeHolder {
    @JvmField
    var currentTimeSupplier: () -> Long = System::currentTimeMillis
}
