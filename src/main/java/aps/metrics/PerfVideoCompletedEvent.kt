/*
 * Records a video completion time, passed on as the base startTime and written as "st" when it is
 * non-zero.
 */
package aps.metrics

internal class PerfVideoCompletedEvent(
    val timestamp: Long
) : PerfEvent(startTime = timestamp) {

    override fun toString(): String {
        return "ApsMetricsPerfVideoCompletedEvent(timestamp=$timestamp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PerfVideoCompletedEvent)
            return false

        // Only timestamp counts for equality and hashing; endTime is ignored.
        if (timestamp != other.timestamp)
            return false

        return true
    }

    override fun hashCode(): Int {
        return timestamp.hashCode()
    }
}
