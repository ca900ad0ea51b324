/*
 * Reads the default value from a config value, for use as a getter.
 */
package app.config

import values.ConfigValue

internal object DefaultValueGetter : (ConfigValue) -> Any? {
    override fun invoke(value: ConfigValue): Any? = value.defaultValue
}
