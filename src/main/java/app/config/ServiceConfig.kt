/*
 * Base for config sources that picks a Strategy from a priority number once, at construction.
 * Subclasses implement lookup. resolveOr wraps lookup to return a typed value or the caller's
 * default. A companion object reads a debug switch from Android system properties once, when the
 * class loads. That switch gates the shared SystemPropertyReader, which lets each key be
 * overridden on a device.
 */
package app.config

import build.InternalBuildConfig
import strategy.CacheStrategy
import strategy.DisabledStrategy
import strategy.FallbackStrategy
import strategy.LocalStrategy
import strategy.RemoteStrategy
import strategy.StaticStrategy
import strategy.Strategy
import values.ConfigOverride
import values.ConfigValue
import values.ConfigValueImpl

abstract class ServiceConfig(
    priority: Int
) {

    val provider: Strategy

    init {
        // Priority 2 keeps its meaning only in release builds. For example, priority 2 in a
        // non-release build becomes 6 and gets FallbackStrategy. Any number outside 1 to 5 also
        // gets FallbackStrategy.
        val bool = when (priority) {
            2 -> InternalBuildConfig.RELEASE
            else -> true
        }
        var priorityFix = priority
        if (!bool) {
            // 6 selects the fallback strategy
            priorityFix = 6
        }
        provider = when (priorityFix) {
            5 -> RemoteStrategy()
            4 -> LocalStrategy()
            3 -> StaticStrategy()
            2 -> CacheStrategy()
            1 -> DisabledStrategy()
            else -> FallbackStrategy()
        }
    }

    abstract fun lookup(key: String, default: String?): ConfigValue

    class SystemPropertyReader {

        /**
         * Reads a debug override for [name] from the Android system properties via reflection.
         * Only active when the "debug.ewanalytics.config" system property is true.
         */
        fun readSystemProperty(name: String): ConfigOverride? {
            // With the switch off, reflection is skipped and no override is possible.
            if (!debugEnabled) {
                return null
            }
            val systemPropertyName = "debug.ewanalytics.config.$name"
            var systemPropertyValue: String? = null
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getMethod("get", String::class.java)
                getMethod?.isAccessible = true
                systemPropertyValue = getMethod?.invoke(null, systemPropertyName)?.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing lookup, a failed lookup or a blank property yields null. Any other value
            // is tagged REMOTE.
            return systemPropertyValue?.takeUnless { it.isBlank() }?.let { value -> ConfigValueImpl(ValueSource.REMOTE, value) }
        }
    }

    /**
     * The default is passed to lookup as its toString form. When the result reports STATIC status,
     * the typed default is returned as is, without parsing. If getValueFun throws, the default is
     * returned as well.
     */
    fun <T> resolveOr(key: String, default: T, getValueFun: (ConfigValue) -> T): T {
        return with(lookup(key = key, default = default.toString())) {
            if (status == ValueSource.STATIC) default else try {
                getValueFun(this)
            } catch (e: Exception) {
                default
            }
        }
    }

    companion object {
        /**
         * Evaluated once, when the class loads. A missing property gives null, and
         * null.toBoolean() is false, so only a "true" value, in any case, turns overrides on.
         */
        private var debugEnabled: Boolean = try {
            var systemPropertyValue: String? = null
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getMethod("get", String::class.java)
                getMethod?.isAccessible = true
                systemPropertyValue = getMethod?.invoke(null, "debug.ewanalytics.config")?.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                systemPropertyValue.toBoolean()
            } catch (e2: Exception) {
                false
            }
        } catch (e: Exception) {
            false
        }
        val systemProperties = SystemPropertyReader()
    }
}
