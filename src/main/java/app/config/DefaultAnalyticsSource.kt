/*
 * Resolves a key through a fixed fallback chain, logs which source supplied it when diagnostics
 * logging is on, and stores the result on the provider before returning it.
 */
package app.config

import diagnostics.Diagnostics
import values.ConfigOverride
import values.ConfigValue
import values.ConfigValueImpl

/**
 * Resolves configuration values from Android system properties, the configured provider
 * or the given static default, in that order.
 */
class DefaultAnalyticsSource(priority: Int) : ServiceConfig(priority) {
    override fun lookup(key: String, default: String?): ConfigValue {
        var valueResolved: ConfigOverride? = null
        with(provider) {
            // A provider override whose string value is null or blank is skipped, so the chain
            // falls through to a STATIC value built from the caller's default.
            systemProperties.readSystemProperty(key)?.apply { valueResolved = this } ?:
                findOverride(key)?.takeUnless { it.stringValue.isNullOrBlank() }?.apply { valueResolved = this } ?:
                ConfigValueImpl(
                    ValueSource.STATIC, default).apply {
                    valueResolved = this
                }
            valueResolved?.let {
                if (Diagnostics.logger.isEnabled()) {
                    Diagnostics.logger.log(
                        caller = "getValue",
                        values = "[$key:${it.stringValue}]",
                        descriptor = "source:" + when (it.source) {
                            ValueSource.REMOTE -> "remote"
                            ValueSource.LOCAL -> "local"
                            ValueSource.STATIC -> "static"
                        })
                }
                store(key, it)
            }
        }
        // This is never null, because the last step of the elvis chain always assigns a value.
        return valueResolved!!
    }
}
