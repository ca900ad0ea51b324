/*
 * Base WebView client for ads, with a mutable ready flag.
 */
package app.ads2

import android.webkit.WebViewClient

abstract class AdWebViewClient : WebViewClient() {
    var ready: Boolean = false
}
