/*
 * Base timing and result data for performance sub-events; toJson reads the overridable
 * getResultCode and writes only non-zero values.
 */
package aps.metrics

import org.json.JSONObject

internal open class PerfEvent(private val result: Int = 0, var startTime: Long = 0) {

    var endTime: Long = 0


    open fun getResultCode(): Int
    = result

    open fun toJson(): JSONObject {
        return JSONObject().apply {
            getResultCode().takeIf {
                it != 0
            }?.let {
                // "r" is a boolean: code 1 gives true, code 2 gives false, and 0 writes no key.
                put("r", it == 1)
            }

            if (startTime != 0L) {
                put("st", startTime)
            }

            if (endTime != 0L) {
                put("et", endTime)
            }
        }
    }
}
