/*
 * Holds device attributes: five nullable descriptive fields set through the constructor, plus two
 * platform fields with fixed defaults. Equality, hashing and toString cover only the five
 * constructor fields.
 */
package aps.metrics

internal class DeviceInfo2(
    var platformCategory: String? = null,
    var screenSize: String? = null,
    var deviceType: String? = null,
    var connectionType: String? = null,
    var platformCategoryVersion: String? = null
) {

    /**
     * Mutable but left out of equals, hashCode and toString, so instances that differ only here
     * compare equal.
     */
    var operatingSystem: String = "android"

    /**
     * Like operatingSystem, this is ignored by equality and hashing.
     */
    var displayPlatform: String = "app"

    override fun toString(): String {
        return "ApsMetricsDeviceInfo(" +
                "platformCategory=$platformCategory, " +
                "screenSize=$screenSize, " +
                "deviceType=$deviceType, " +
                "connectionType=$connectionType, " +
                "platformCategoryVersion=$platformCategoryVersion" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is DeviceInfo2)
            return false

        if (platformCategory != other.platformCategory)
            return false

        if (screenSize != other.screenSize)
            return false

        if (deviceType != other.deviceType)
            return false

        if (connectionType != other.connectionType)
            return false

        if (platformCategoryVersion != other.platformCategoryVersion)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the five fields left to right as tmp*31+hash, counting null as 0; if all are null
        // the result is 0, and if only connectionType is set, with hash 5, the result is 5*31 =
        // 155.
        var tmp = (platformCategory?.hashCode() ?: 0) * 31 + (screenSize?.hashCode() ?: 0)
        tmp = tmp * 31 + (deviceType?.hashCode() ?: 0)
        tmp = tmp * 31 + (connectionType?.hashCode() ?: 0)
        tmp = tmp * 31 + (platformCategoryVersion?.hashCode() ?: 0)
        return tmp
    }
}
