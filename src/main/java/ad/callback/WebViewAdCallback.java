/*
 * Narrows the ad view callback to WebView and adds no members.
 */
package ad.callback;

import android.webkit.WebView;

public interface WebViewAdCallback extends AdViewCallback<WebView> {
}
