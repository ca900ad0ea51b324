/*
 * Trims Java stack traces by collapsing runs of a repeated frame sequence, keeping up to ten
 * copies of each run; trim exposes this through StackTraceTrimmer. The same singleton also answers
 * the continuation and lifecycle interfaces, with readiness always true. It offers a helper that
 * emits one value into a flow collector and then aborts the collection. The suppressed visibility
 * errors let it use the coroutine library's internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.publisher.nativead

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import lifecycle.Shutdownable
import results.TaskResults
import stacktrace.StackTraceTrimmer

object StackTraceCleaner : Continuation<Any?, Int>, StackTraceTrimmer, Shutdownable {

    private val stackFrameRepeatsMatcherThreshold = 10

    // Copies the trace, dropping repeated frame sequences once they occur too often in a row.
    private fun findRepeatingPatterns(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to where it was last seen, so a repeat's interval is the distance back
        // to that index.
        val stackFrameIndexes = HashMap<StackTraceElement, Int>()
        val filteredStackTrace = arrayOfNulls<StackTraceElement>(stackTrace.size)

        var currentIndex = 0
        var repeatsInRow = 1
        var index = 0
        while (index < stackTrace.size) {
            val stackTraceElement = stackTrace[index]
            val firstFrameIndex = stackFrameIndexes[stackTraceElement]
            var lastFrameIndex = index
            var matchesPreviousFrames = false
            if (firstFrameIndex != null) {
                val repeatInterval = index - firstFrameIndex
                // Compares the block starting at the last sighting with the equally long block
                // starting here. The size bound keeps index + offset inside the array. Example: in
                // A B A B at index 2, the interval is 2 and A B is compared with A B.
                matchesPreviousFrames = index + repeatInterval <= stackTrace.size &&
                        (0 until repeatInterval).all { offset ->
                            stackTrace[firstFrameIndex + offset] == stackTrace[index + offset]
                        }
                if (matchesPreviousFrames) {
                    val numberOfFramesToCopy = index - firstFrameIndex
                    // At the threshold, matched blocks are consumed without being copied. Example:
                    // 25 copies of one frame keep the first frame plus nine copied repeats, ten in
                    // all, and drop the other fifteen.
                    if (repeatsInRow < stackFrameRepeatsMatcherThreshold) {
                        System.arraycopy(stackTrace, index, filteredStackTrace, currentIndex, numberOfFramesToCopy)
                        currentIndex += numberOfFramesToCopy
                        repeatsInRow++
                    }
                    // Skips past the whole matched block, whether it was copied or dropped.
                    lastFrameIndex = index + numberOfFramesToCopy - 1
                }
            }
            if (!matchesPreviousFrames) {
                filteredStackTrace[currentIndex] = stackTrace[index]
                currentIndex++
                repeatsInRow = 1
            }
            stackFrameIndexes[stackTraceElement] = index
            index = lastFrameIndex + 1
        }
        // The original array is returned when nothing was dropped. The cast holds because exactly
        // currentIndex slots were filled.
        val resultStackTrace = arrayOfNulls<StackTraceElement>(currentIndex)
        System.arraycopy(filteredStackTrace, 0, resultStackTrace, 0, currentIndex)
        if (currentIndex < stackTrace.size) {
            @Suppress("UNCHECKED_CAST")
            return resultStackTrace as Array<StackTraceElement>
        }
        return stackTrace
    }

    override fun isReady(): Boolean {
        return true
    }

    // Emits the value, then stops the collection.
    @JvmStatic
    suspend fun emitAndAbort(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(value)
        throw AbortFlowException(collector)
    }

    override fun shutdown() {
    }

    override fun trim(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        return findRepeatingPatterns(stackTrace)
    }

    /**
     * Ignores the task and returns the same constant every time.
     */
    override fun then(task: Task<Any?>): Int {
        TaskResults.DEFAULT
        return 403
    }
}
