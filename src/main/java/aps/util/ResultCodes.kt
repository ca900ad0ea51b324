package aps.util

/**
 * Names a metrics result code: 0 no outcome, 1 success, any other failure.
 */
internal object ResultCodes {
    fun name(code: Int): String = when (code) {
        0 -> "null"
        1 -> "Success"
        else -> "Failure"
    }
}
