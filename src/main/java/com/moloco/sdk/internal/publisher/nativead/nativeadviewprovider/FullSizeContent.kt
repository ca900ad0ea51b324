/*
 * Adapts a content function that takes a Modifier into a two-argument Composer function, supplying
 * Modifier.fillMaxSize() whenever the content is actually run.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class FullSizeContent(private val content: (Modifier, Composer, Int) -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer allows skipping: keep the current content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every call that is not skipped passes the same full-size modifier, so callers cannot
            // size this content themselves.
            content(Modifier.fillMaxSize(), composer, 6)
        }
    }
}
