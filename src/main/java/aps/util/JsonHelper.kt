package aps.util

import org.json.JSONObject

internal object JsonHelper {
    /** A JSON object holding one entry. */
    fun obj(key: String, value: Any): JSONObject = JSONObject().put(key, value)
}
