/*
 * Sends analytics events and user properties to Firebase, Umeng and YFDataAgent, each gated by
 * flags on the replaceable tracker config. It then passes a record to the tracker's registry and
 * writes a debug log. User properties are also saved to local storage by their runtime type. Each
 * Platform constant carries a dispatching flag, and only UMENG's flag opens the Umeng path.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.status.StatusTracker
import app.storage.BooleanGetter
import app.storage.FloatGetter
import app.storage.IntegerGetter
import app.storage.LongGetter
import com.zenratra.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import util.DebugText
import events.EventQueue
import tracking.EventRecord
import tracking.PropertyEvent
import tracking.TrackerConfig
import model.Event
import logging.Logs

object AnalyticsTracker {
    /**
     * Read on every call, so assigning a new config changes which platforms receive later events.
     */
    @JvmField
    var tracker = TrackerConfig(EventQueue<Event>())

    /**
     * Firebase receives the value as a string, while YFDataAgent receives the original object.
     */
    fun setUserProperty2(context: Context, propertyName: String, propertyValue: Any) {
        val saveString = propertyValue.toString()
        if (tracker.firebaseEnabled()) {
            FirebaseAnalytics.getInstance(context).setUserProperty(propertyName, saveString)
        }
        if (tracker.yifanEnabled()) {
            YFDataAgent.trackUserSet(mapOf(Pair(propertyName, propertyValue)))
        }
        // Storage is chosen by runtime type. A Double is narrowed to Float, so 0.1 is saved as the
        // nearest float, and unmatched types fall back to their toString text.
        when (propertyValue) {
            is Boolean -> {
                StatusTracker.storage.updateValue(propertyName, propertyValue, BooleanGetter())
            }
            is Int -> {
                val storage = StatusTracker.storage
                storage.updateValue(propertyName, propertyValue, IntegerGetter(storage))
            }
            is Long -> {
                StatusTracker.storage.updateValue(propertyName, propertyValue, LongGetter())
            }
            is Float -> {
                StatusTracker.storage.updateValue(propertyName, propertyValue, FloatGetter())
            }
            is String -> {
                StatusTracker.storage.putString(propertyName, propertyValue)
            }
            is Double -> {
                StatusTracker.storage.updateValue(propertyName, propertyValue.toFloat(), FloatGetter())
            }
            else -> {
                StatusTracker.storage.putString(propertyName, propertyValue.toString())
            }
        }

        // Listeners get the string form, the same text sent to Firebase, not the typed value.
        tracker.registry.invokeAll(PropertyEvent(propertyName, saveString))
        Logs.logger.log(
            "setUserProperty",
            DebugText.pair("propertyName:", propertyName),
            DebugText.pair("propertyValue:", saveString)
        )
    }

    enum class Platform {
        FIREBASE, UMENG, YIFAN;

        /**
         * Each enum constant is a single shared instance, so this flag is global state per
         * platform. It is true only while that constant's logEvent or setUserProperty runs.
         */
        @JvmField
        var dispatching = false

        /**
         * Firebase and YFDataAgent depend only on the config, whichever constant is called; the
         * constant matters only for the Umeng check.
         */
        fun logEvent(context: Context, event: String, params: Map<String, Any>) {
            dispatching = true
            val log = StringBuilder("platform:[")
            if (tracker.firebaseEnabled()) {
                log.append("firebase,")
                val bundle = Bundle()
                // Primitives and strings get typed puts, and anything else is stored as text.
                // Firebase sees only the caller's params, without commonParams.
                for ((key, value) in params) {
                    when (value) {
                        is Boolean -> {
                            bundle.putBoolean(key, value)
                        }
                        is Double -> {
                            bundle.putDouble(key, value)
                        }
                        is Float -> {
                            bundle.putFloat(key, value)
                        }
                        is Int -> {
                            bundle.putInt(key, value)
                        }
                        is Long -> {
                            bundle.putLong(key, value)
                        }
                        is String -> {
                            bundle.putString(key, value)
                        }
                        else -> {
                            bundle.putString(key, value.toString())
                        }
                    }
                }
                if (tracker.firebaseEnabled()) {
                    FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
                }
            }

            // Common params are copied first and the caller's params overwrite them. For example,
            // commonParams {a=1} with params {a=2} sends a=2 to Umeng, YFDataAgent and listeners.
            val allParams = HashMap(tracker.commonParams).apply { putAll(params) }
            // 友盟只在通过 UMENG 分发时上报
            if (tracker.umengEnabled && UMENG.dispatching) {
                MobclickAgent.onEventObject(context, event, allParams)
                log.append("umeng,")
            }
            if (tracker.yifanEnabled()) {
                YFDataAgent.trackEvents(event, allParams)
                log.append("yifan")
            }
            // 通知事件监听者
            tracker.registry.invokeAll(EventRecord(event, allParams))
            // With all three platforms active, the log reads platform:[firebase,umeng,yifan]. The
            // trailing comma stays when yifan is off.
            log.append(']')
            Logs.logger.log(
                "logEvent",
                event,
                allParams,
                log.toString()
            )
            dispatching = false
        }

        fun setUserProperty(context: Context, propertyName: String, propertyValue: Any) {
            // The flag stays true across setUserProperty2 and the listener callbacks it triggers.
            dispatching = true
            setUserProperty2(context, propertyName, propertyValue)
            dispatching = false
        }
    }
}
