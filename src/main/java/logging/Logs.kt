package logging

import android.util.Log

/**
 * The analytics debug log: each call prints its parts on one line.
 */
object Logs {
    class Logger(private val tag: String) {
        fun log(vararg parts: Any?) {
            Log.i(tag, parts.joinToString(" "))
        }
    }

    @JvmField
    val logger = Logger("Analytics")
}
