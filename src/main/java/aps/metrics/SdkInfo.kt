/*
 * Holds an optional SDK version; equality, hashing and toString rest on that one field, and a null
 * version hashes to 0.
 */
package aps.metrics

internal class SdkInfo(
    var version: String? = null
) {

    override fun toString(): String {
        return "ApsMetricsSdkInfo(version=$version)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is SdkInfo)
            return false

        if (version != other.version)
            return false

        return true
    }

    override fun hashCode(): Int {
        return version?.hashCode() ?: 0
    }
}
