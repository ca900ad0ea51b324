package aps.metrics

import android.content.Context
import android.os.Build
import aps.state.DeviceState
import aps.util.JsonHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Builds the upload JSON for one event: {"v":1,"aps":{"t","id",["di","s"],"m":[{type:
 * eventJson}]}}.
 */
internal class MetricsPayloadBuilder {

    private var source: Any


    constructor(event: MetricsEvent) {
        source = event
    }

    constructor(context: Context) {
        source = context
    }


    fun buildPayload(): JSONObject {
        // Each build gets a fresh time and a random id, so two builds of the same event never
        // match.
        val basePayload = JsonHelper.obj("v", 1)
        val apsPayload = JSONObject().apply {
            put("t", System.currentTimeMillis())
            put("id", UUID.randomUUID().toString())
        }

        // Device and SDK blocks are added only when the event asks for them: custom events, or
        // perf models with a bid or ad event. A builder made from a Context has no event.
        val baseEvent = (source as? MetricsEvent)?.metricsEvent
        if (baseEvent?.isCustomEvent == true) {
            val deviceInfo = DeviceState.deviceInfo
            val deviceInfoPayload = JSONObject().apply {
                put("os", deviceInfo.operatingSystem)
                put("dp", deviceInfo.displayPlatform)
                put("ov", Build.VERSION.SDK_INT.toString())
                put("dm", Build.MANUFACTURER)
                put("md", Build.MODEL)

                // Optional device fields are left out when null rather than sent as null.
                deviceInfo.platformCategoryVersion?.let {
                    put("pcv", it)
                }
                deviceInfo.platformCategory?.let {
                    put("pc", it)
                }
                deviceInfo.screenSize?.let {
                    put("ds", it)
                }
                deviceInfo.deviceType?.let {
                    put("dt", it)
                }
                deviceInfo.connectionType?.let {
                    put("ct", it)
                }
            }

            apsPayload.put("di", deviceInfoPayload)

            val sdkInfo = DeviceState.sdkInfo
            val sdkInfoPayload = JSONObject().apply {
                sdkInfo.version?.let {
                    put("cv", it)
                }
            }

            apsPayload.put("s", sdkInfoPayload)
        }

        // "m" holds one object for the event, keyed by its type, for example {"c": {...}}, and
        // is empty without an event.
        val measurementsArray = JSONArray().also {
            if (baseEvent != null) {
                val eventJson = JSONObject()
                eventJson.put(baseEvent.type, baseEvent.toJson())
                it.put(eventJson)
            }
        }

        apsPayload.put("m", measurementsArray)
        basePayload.put("aps", apsPayload)

        return basePayload
    }
}
