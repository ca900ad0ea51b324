/*
 * Pairs a LongArray with a private JSONArray; generated equality compares the LongArray by
 * reference, not by contents.
 */
package app.param

import org.json.JSONArray

data class AssociatedParam(
    val array: LongArray,

    private val json: JSONArray,
)
