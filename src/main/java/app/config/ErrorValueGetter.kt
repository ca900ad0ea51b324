/*
 * Reads the error from a config value, for use as a getter.
 */
package app.config

import values.ConfigValue

internal object ErrorValueGetter : (ConfigValue) -> Any? {
    override fun invoke(value: ConfigValue): Any? = value.error
}
