/*
 * Wraps an optional interstitial listener: a completed video is forwarded to it, then reported as
 * a timed metrics event for the slot when the extended-metrics feature is on.
 */
package ads

import android.view.View

import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBMetricsConfiguration

import events.MetricsEventBuilder
import aps.metrics.PerfVideoCompletedEvent
import reporting.MetricsReporter

class MetricsInterstitialListener(override var slotId: String?, override val listener: DTBAdInterstitialListener?): AdListenerBase(listener), DTBAdInterstitialListener {
  override fun onVideoCompleted(view: View?) {
    // Read before forwarding, so the reported time does not include the wrapped listener's own
    // handling.
    val time = System.currentTimeMillis()
    listener?.onVideoCompleted(view)
    // The flag defaults to false, so nothing is reported unless the configuration enables it.
    if(DTBMetricsConfiguration.getInstance().isFeatureEnabled("apsmetrics_extended_metrics",false))
      MetricsReporter.report(slotId, MetricsEventBuilder().apply{ withSlotId(slotId); event.videoCompletedEvent = PerfVideoCompletedEvent(time) })
  }
}
