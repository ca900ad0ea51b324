package app.sessions

import kotlin.time.Duration

/** Session settings; a null value means "not set here". */
public interface SessionConfig {
    public val samplingRate: Double?
    public val restartTimeout: Duration?
    public val enabled: Boolean?

    /** Refreshes the values from their source. */
    public suspend fun flush()
}
