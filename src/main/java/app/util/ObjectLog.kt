/*
 * logError and logWarning both pass the receiver's simple class name and the message to
 * Logger.log, while failWith forwards the code and message to Reporter.report.
 */
package app.util

import logging.Logger
import report.Reporter

fun Any.logError(message: String) {
    Logger.log(this.simpleNameOf(), message)
}

fun Any.logWarning(message: String) {
    Logger.log(this.simpleNameOf(), message)
}

fun Any.simpleNameOf(): String = javaClass.simpleName

fun Any.failWith(code: Int, message: String?) {
    Reporter.report(1, code, message, null)
}
