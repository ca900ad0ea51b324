package aps.util

/** Metric result codes: 0 none, 1 success, 2 failure. */
internal object ResultCodes {
    fun name(code: Int): String = when (code) {
        0 -> "null"
        1 -> "Success"
        2 -> "Failure"
        else -> code.toString()
    }
}

/** Hash of a result, by its name, so equal results hash alike. */
internal object ResultHashes {
    fun hash(code: Int): Int = ResultCodes.name(code).hashCode()
}
