/*
 * Provides session settings read from manifest meta-data, which is captured once in the
 * constructor. Each getter returns null when its key is absent, so callers can tell an unset value
 * from a configured one. flush has nothing to do.
 */
package app.sessions

import android.content.Context
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads session settings from the application's manifest meta-data.
 */
public class ManifestSessionConfig(context : Context) : SessionConfig {
    private val metaData : Bundle

    public override val samplingRate : Double?
        get() {
            val data = metaData
            val present = data.containsKey("firebase_sessions_sampling_rate")
            return if (present) {
                metaData.getDouble("firebase_sessions_sampling_rate")
            } else {
                null
            }
        }

    public override val restartTimeout : Duration?
        get() {
            val data = metaData
            val present = data.containsKey("firebase_sessions_sessions_restart_timeout")
            return if (present) {
                val seconds = metaData.getInt("firebase_sessions_sessions_restart_timeout")
                // The manifest value is taken as whole seconds, so 1800 becomes a Duration of 30
                // minutes.
                seconds.toDuration(DurationUnit.SECONDS)
            } else {
                null
            }
        }

    public override val enabled : Boolean?
        get() {
            val data = metaData
            val present = data.containsKey("firebase_sessions_enabled")
            return if (present) {
                metaData.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }

    init {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, 128)
        // ApplicationInfo.metaData is null when the manifest declares no meta-data. Falling back
        // to an empty Bundle makes every getter return null instead of failing.
        metaData = appInfo.metaData ?: Bundle.EMPTY
    }

    // The values come from the manifest, so there is nothing to refresh.
    public override suspend fun flush() {
    }
}
