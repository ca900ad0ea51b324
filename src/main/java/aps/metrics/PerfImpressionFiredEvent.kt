/*
 * Marks a fired impression with a fixed result code of 1, so its JSON always has "r": true, plus
 * any start or end time that is set.
 */
package aps.metrics

import aps.util.ResultCodes
import aps.util.ResultHashes

internal class PerfImpressionFiredEvent : PerfEvent(1) {

    /**
     * Since this is always 1, all instances are equal and share one hash, whatever their times.
     */
    val result: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PerfImpressionFiredEvent)
            return false

        if (result != other.result)
            return false

        return true
    }

    override fun hashCode(): Int {
        return ResultHashes.hash(result)
    }

    override fun toString(): String {
        return "ApsMetricsPerfImpressionFiredEvent(" +
                "result=${ResultCodes.name(result)}" +
                ")"
    }

    override fun getResultCode(): Int {
        return result
    }
}
