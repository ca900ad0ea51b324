package aps.util

/**
 * Hash of a metrics result code, consistent with comparing the codes.
 */
internal object ResultHashes {
    fun hash(code: Int): Int = code.hashCode()
}
