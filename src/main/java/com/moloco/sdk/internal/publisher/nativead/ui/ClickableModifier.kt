package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * A null handler leaves the modifier unchanged, so no click semantics or ripple are added.
 */
internal fun Modifier.clickableIfNonNull(onClick: (() -> Unit)?): Modifier {
    // If onClick is not null, apply the clickable modifier with the provided callback
    return onClick?.let {
        this.clickable(onClick = it)
    } ?: this  // If null, return the original modifier without clickable
}
