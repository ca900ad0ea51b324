/*
 * Runs a configuration block against fresh ConfigOptions and wraps the result as BuiltOptions.
 */
package builder

import config.Builder
import config.BuiltConfig

object ConfigBuilder : Builder<ConfigOptions> {
    override fun build(block: ConfigOptions.() -> Unit): BuiltConfig {
        val options = ConfigOptions()
        options.block()
        return BuiltOptions(options)
    }

}
