/*
 * Wraps one BaseMetricsEvent so it can be passed to MetricsPayloadBuilder, which writes it under
 * its type key; equality and hashing defer to the wrapped event.
 */
package aps.metrics

internal class MetricsEvent(
    val metricsEvent: BaseMetricsEvent
) {

    override fun toString(): String {
        return "ApsMetricsEvent(" +
                "metricsEvent=$metricsEvent" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is MetricsEvent)
            return false

        if (metricsEvent != other.metricsEvent)
            return false

        return true
    }

    override fun hashCode(): Int {
        return metricsEvent.hashCode()
    }
}
