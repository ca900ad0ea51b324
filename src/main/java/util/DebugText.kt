package util

/**
 * Text pieces for debug logs.
 */
object DebugText {
    fun pair(label: String, value: Any?): String = label + value
}
