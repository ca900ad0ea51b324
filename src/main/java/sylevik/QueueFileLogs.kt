/*
 * Builds a warning-level LogMessage for a failed queue-file read, wrapping the throwable with a
 * fixed message and tag.
 */
package sylevik

import android.util.Log
import com.criteo.publisher.logging.LogMessage

fun staleQueueFileLog(throwable: Throwable): LogMessage {
    return LogMessage(
        Log.WARN,
        "Error while reading queue file. Recovering by recreating it or using in-memory queue",
        throwable,
        "onRecoveringFromStaleQueueFile",
    )
}
