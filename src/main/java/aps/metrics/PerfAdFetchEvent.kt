/*
 * Records an ad fetch result code that defaults to 0, which the base toJson treats as no result
 * and leaves out.
 */
package aps.metrics

import aps.util.ResultCodes
import aps.util.ResultHashes

internal class PerfAdFetchEvent(
    private var result: Int = 0
) : PerfEvent(result) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PerfAdFetchEvent)
            return false

        if (result != other.result)
            return false

        return true
    }

    override fun hashCode(): Int {
        // A result of 0 hashes to 0 without calling ResultHashes; other codes go through it.
        return if (result == 0) {
            0
        } else {
            ResultHashes.hash(result)
        }
    }

    override fun toString(): String {
        return "ApsMetricsPerfAdFetchEvent(" +
                "result=${ResultCodes.name(result)}" +
                ")"
    }

    override fun getResultCode(): Int {
        return result
    }
}
