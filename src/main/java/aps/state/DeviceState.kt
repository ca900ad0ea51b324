package aps.state

import aps.metrics.DeviceInfo2
import aps.metrics.SdkInfo

/**
 * The device and SDK blocks the metrics payload carries.
 */
internal object DeviceState {
    var deviceInfo = DeviceInfo2()
    var sdkInfo = SdkInfo()
}
