/*
 * Exposes an optional APS MRAID controller to whoever implements it.
 */
package app.ads2

import com.amazon.device.ads.DTBAdMRAIDController

interface ApsMraidProvider {
    val apsMraidHandler: DTBAdMRAIDController?
}
