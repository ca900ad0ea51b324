package aps.util

import org.json.JSONObject

internal object JsonHelper {
    /** A JSON object holding the one pair. */
    fun obj(key: String, value: Any): JSONObject = JSONObject().put(key, value)
}
