package app.session

interface SessionManager {

    /**
     * Returns true if this session manager is enabled.
     */
    fun isEnabled(): Boolean

    fun startSession()

    /**
     * Passes the current session details.
     */
    fun setSessionDetails(sessionDetails: SessionDetails)

    /**
     * As a data class, two details with the same sessionId compare equal.
     */
    data class SessionDetails(
        val sessionId: String
    )

    enum class SessionType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI,
    }
}
