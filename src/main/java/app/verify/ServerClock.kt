package app.verify

/** Server time estimate: server time = SystemClock.elapsedRealtime() + timeOffset. */
object ServerClock {
    @JvmField
    var timeOffset: Long = 0
}
