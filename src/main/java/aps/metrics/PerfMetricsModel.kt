/*
 * Collects per-ad performance data of type "p": identifying strings, a viewability flag and
 * optional bid, ad, fetch, impression, click and video-completion sub-events. toJson nests each
 * sub-event's JSON under a short key. Setting bidEvent or adEvent makes the model count as custom,
 * which adds device and SDK blocks to the payload.
 */
package aps.metrics

import org.json.JSONObject

internal class PerfMetricsModel : BaseMetricsEvent() {

    var bidId: String? = null

    var viewable: Boolean? = null

    var adFormat: String? = null

    var creativeId: String? = null

    var bidEvent: PerfAaxBidEvent? = null

    var adEvent: PerfSimpleEvent? = null

    var fetchEvent: PerfAdFetchEvent? = null

    var impressionEvent: PerfImpressionFiredEvent? = null

    var clickEvent: PerfAdClickEvent? = null

    var videoCompletedEvent: PerfVideoCompletedEvent? = null

    var networkName: String? = null

    override val type: String = "p"

    /**
     * A model that holds only fetch, impression, click or video events is not custom, so it gets
     * no device or SDK blocks.
     */
    override val isCustomEvent: Boolean
        get() = bidEvent != null || adEvent != null

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // Uses the inherited construction-time timestamp, so repeated serialization gives the
            // same "t".
            put("t", timestamp)

            // Each field appears only when non-null; a fresh model serializes to just {"t": ...}.
            networkName?.let {
                put("nw", it)
            }
            bidId?.let {
                put("bi", it)
            }
            creativeId?.let {
                put("ci", it)
            }
            viewable?.let {
                put("vf", it)
            }
            adFormat?.let {
                put("af", it)
            }
            bidEvent?.let {
                put("be", it.toJson())
            }
            adEvent?.let {
                put("ae", it.toJson())
            }
            fetchEvent?.let {
                put("fe", it.toJson())
            }
            impressionEvent?.let {
                put("ie", it.toJson())
            }
            clickEvent?.let {
                put("ce", it.toJson())
            }
            videoCompletedEvent?.let {
                put("vce", it.toJson())
            }
        }
    }

    override fun toString(): String {
        return "ApsMetricsPerfModel(" +
                "networkName=$networkName" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PerfMetricsModel)
            return false

        // Only networkName is compared, so two models with different bids or events but the same
        // network are equal and hash alike.
        if (networkName != other.networkName)
            return false

        return true
    }

    override fun hashCode(): Int {
        return networkName?.hashCode() ?: 0
    }
}
