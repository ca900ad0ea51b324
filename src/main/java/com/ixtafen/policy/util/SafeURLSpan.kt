package com.ixtafen.policy.util

import android.content.ActivityNotFoundException
import android.text.style.URLSpan
import android.util.Log
import android.view.View

/**
 * A link span whose click does nothing but log when no app can open the link.
 */
class SafeURLSpan(url: String?) : URLSpan(url) {
    override fun onClick(widget: View) {
        try {
            super.onClick(widget)
        } catch (e: ActivityNotFoundException) {
            Log.w("SafeURLSpan", "no activity for $url", e)
        }
    }
}
