/*
 * Holds one custom event as a required name, an optional string value and optional extra JSON
 * attributes; CustomEventModel serializes these fields, and equality compares all three.
 */
package aps.metrics

import org.json.JSONObject

internal class CustomEventInfo(
    val name: String,
    val value: String?,
    val extraAttrs: JSONObject?
) {

    override fun toString(): String {
        return "ApsMetricsCustomEventInfo(" +
                "name=$name, " +
                "value=$value, " +
                "extraAttrs=$extraAttrs" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is CustomEventInfo)
            return false

        if (name != other.name)
            return false

        if (value != other.value)
            return false

        if (extraAttrs != other.extraAttrs)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields as name*31+value, then *31+extraAttrs, counting null as 0; for example,
        // a name hash of 2 with both others null gives (2*31+0)*31+0 = 1922.
        var tmp = name.hashCode() * 31 + (value?.hashCode() ?: 0)
        tmp = tmp * 31 + (extraAttrs?.hashCode() ?: 0)
        return tmp
    }
}
