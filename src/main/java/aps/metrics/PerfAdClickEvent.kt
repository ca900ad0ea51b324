/*
 * Records an ad click time, which becomes the base startTime, so toJson writes it as "st" unless
 * it is 0.
 */
package aps.metrics

internal class PerfAdClickEvent(
    val timestamp: Long
) : PerfEvent(startTime = timestamp) {

    override fun toString(): String {
        return "ApsMetricsPerfAdClickEvent(" +
                "timestamp=$timestamp" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PerfAdClickEvent)
            return false

        // Equality and hashing use only timestamp, even though toJson also writes endTime.
        if (timestamp != other.timestamp)
            return false

        return true
    }

    override fun hashCode(): Int {
        return timestamp.hashCode()
    }
}
