package app.sessions

import org.json.JSONObject

/**
 * Takes a map of strings and two suspending callbacks, one receiving a
 * [JSONObject] and one receiving a [String].
 */
public interface SessionDataCollector {
    /**
     * Both callbacks are suspending, so this must be called from a coroutine.
     */
    public abstract suspend fun processSessionData(
        keys : Map<String, String>,
        onJson : suspend JSONObject.() -> Unit,
        onString : suspend String.() -> Unit
    )
}
