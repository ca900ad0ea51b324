package aps.metrics

import org.json.JSONObject

internal abstract class BaseMetricsEvent {

    abstract val type: String

    // When true, the payload also carries device and SDK info.
    open val isCustomEvent: Boolean
        get() = this is CustomEventModel

    /**
     * Creation time in epoch milliseconds. PerfMetricsModel writes it as "t".
     */
    val timestamp: Long = System.currentTimeMillis()

    abstract fun toJson(): JSONObject
}
