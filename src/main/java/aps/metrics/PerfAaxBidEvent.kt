/*
 * Records a bid's result code and hostname, adding "h" and an optional "rf" redirect flag to the
 * base PerfEvent JSON. Stored as a PerfMetricsModel bidEvent, it makes that model count as a
 * custom event.
 */
package aps.metrics

import aps.util.ResultCodes
import aps.util.ResultHashes
import org.json.JSONObject

internal class PerfAaxBidEvent(
    private val result: Int,
    val hostname: String
) : PerfEvent(result) {

    /**
     * Left out of the JSON while null, and never part of equality or hashing.
     */
    var redirected: Boolean? = null


    override fun toJson(): JSONObject {
        return super.toJson().apply {
            put("h", hostname)
            redirected?.let {
                put("rf", it)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PerfAaxBidEvent)
            return false

        if (result != other.result)
            return false

        if (hostname != other.hostname)
            return false

        return true
    }

    override fun hashCode(): Int {
        // ResultHashes.hash(result)*31 plus the hostname's hash; equals checks the same two
        // fields, so the redirect flag and timing fields are ignored.
        var tmp = ResultHashes.hash(result) * 31
        tmp += hostname.hashCode()

        return tmp
    }

    override fun toString(): String {
        return "ApsMetricsPerfAaxBidEvent(" +
                "result=${ResultCodes.name(result)}, " +
                "hostname=$hostname" +
                ")"
    }

    override fun getResultCode(): Int {
        return result
    }
}
