/*
 * Wraps a CustomEventInfo as a metrics event of type "c"; because the base class treats this class
 * as custom, payloads carrying it also get device and SDK blocks.
 */
package aps.metrics

import org.json.JSONObject

internal class CustomEventModel(
    val event: CustomEventInfo
) : BaseMetricsEvent() {

    override val type: String = "c"

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("n", event.name)
            // "t" is taken at serialization, not from the inherited construction-time timestamp,
            // so two calls can differ.
            put("t", System.currentTimeMillis())

            // Null optional fields are left out rather than written as null.
            event.value?.let {
                put("vl", it)
            }
            event.extraAttrs?.let {
                put("ext", it)
            }
        }
    }

    override fun toString(): String {
        return "ApsMetricsCustomModel(event=$event)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is CustomEventModel)
            return false

        if (event != other.event)
            return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }
}
