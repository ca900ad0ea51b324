package report

import android.util.Log

/** Error reports: level, code, message and an optional detail, written to the log. */
object Reporter {
    @JvmStatic
    fun report(level: Int, code: Int, message: String?, detail: Any?) {
        Log.e("Reporter", "level=$level code=$code message=$message detail=$detail")
    }
}
