/*
 * Reads the resolved value from a config value, for use as a getter.
 */
package app.config

import values.ConfigValue

internal object ValueGetter : (ConfigValue) -> Any? {
    override fun invoke(value: ConfigValue): Any? = value.value
}
