package app.tracking

import android.util.Log

/** Tracks config keys: each one is written to the log. */
object Tracker {
    @JvmStatic
    fun track(key: String) {
        Log.d("Tracker", "track $key")
    }
}
