package logging

import android.util.Log

/** A tagged log. */
class Logger(private val tag: String) {
    fun log(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    companion object {
        @JvmStatic
        fun log(tag: String, message: String) {
            Log.w(tag, message)
        }
    }
}
