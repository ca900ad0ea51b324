package aps.state

import aps.metrics.DeviceInfo2
import aps.metrics.SdkInfo

/** The device and SDK facts the metrics payload reports. */
internal object DeviceState {
    val deviceInfo = DeviceInfo2()
    val sdkInfo = SdkInfo()
}
