package analytics

import config.IntConverter
import config.RemoteConfig
import errors.UnmatchedCaseException

import value.ConvertibleValue
import value.Value

class Analytics {
  /**
   * The code only selects the backend and is not kept afterwards.
   */
  enum class AnalyticsProvider(code: Int) {
    FIREBASE(1), UMENG(2), YIFAN(3), IXTAFEN(4), CUSTOM(5);

    // IXTAFEN and CUSTOM use each other's code on the config side
    val backend = RemoteConfig(when(code) {
      1 -> 1
      2 -> 2
      3 -> 3
      4 -> 5
      5 -> 4
      else -> throw UnmatchedCaseException()
    })

    // Falls back to 2 when the value has source 1 or cannot be converted
    fun readInt(key: String): Int {
      var result = 2
      // The fallback is passed as text, so a missing key yields "2".
      val value: Value = backend.getValue(key, result.toString())
      if((value as ConvertibleValue).source != 1) {
        try {
          result = IntConverter.invoke(value)
        } catch(e: Exception) {
        }
      }
      return result
    }
  }
  companion object {
    val defaultProvider = AnalyticsProvider.UMENG

    /**
     * Touches each provider and the tracker so they are initialized with this class; the results
     * are discarded.
     */
    init {
      AnalyticsProvider.FIREBASE
      AnalyticsProvider.YIFAN
      AnalyticsProvider.CUSTOM
      AnalyticsProvider.IXTAFEN
      AnalyticsTracker
      HashSet<Any>()
    }
  }
}
