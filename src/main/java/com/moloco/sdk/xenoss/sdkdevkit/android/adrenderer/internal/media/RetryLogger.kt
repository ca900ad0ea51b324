/*
 * Logs a retry-attempt message through MolocoLogger under the client's tag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import com.moloco.sdk.internal.MolocoLogger
import kb.o0
import mb.d

internal class RetryLogger(private val client: MediaClient) : Function2<o0.c_2, d, Unit> {
    override fun invoke(modifyRequest: o0.c_2, it: d) {
        // Only the first argument is read here; the second argument is ignored.
        MolocoLogger.info(client.tag, "Retry attempt #${modifyRequest.b} for ${modifyRequest.a.a}")
    }
}
