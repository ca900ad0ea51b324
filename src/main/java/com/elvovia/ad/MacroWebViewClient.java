/*
 * Routes the ad WebView's loading events and request interception through CreativeInfoManager
 * under the "com.elvovia.ad" tag, and turns navigations to a fixed set of URLs into calls on the
 * AdController behind the listener. The click URL and the deprecated close URL must match exactly,
 * while the choice URL is a prefix followed by a numeric index. The listener is cast to
 * AdController for these calls, so it must be one.
 */
package com.elvovia.ad;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;

public final class MacroWebViewClient extends WebViewClient {

    public final AdWebView.Listener listener;

    public MacroWebViewClient(AdWebView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        CreativeInfoManager.onResourceLoaded("com.elvovia.ad", view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CreativeInfoManager.onWebViewPageFinished("com.elvovia.ad", view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest){
        // The superclass's default response is handed to CreativeInfoManager, and whatever it
        // returns is what the WebView receives.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.elvovia.ad", view, webResourceRequest, super.shouldInterceptRequest(view, webResourceRequest));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return CreativeInfoManager.onWebViewResponse("com.elvovia.ad", url, super.shouldInterceptRequest(view,url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true to stop the WebView loading a matched URL and false for any other; if
        // handling throws, the error is logged and the final return true still blocks the
        // navigation.
        try {
            if (url.equals("https://macro.sdk.example/click")) {
                ((AdController)listener).handleClick(false);
                return true;
            } else if (url.equals("https://macro.sdk.example/closeDeprecated")) {
                AdController ctrl = (AdController)listener;
                final AdViewBase vw = ctrl.adViewRef.get();
                // A cleared view reference falls back to view id 0.
                ctrl.handleClose(vw != null ? vw.getViewId() : 0);
                return true;
            } else if (url.startsWith("https://macro.sdk.example/choice")) {
                int bidx = -1;
                try {
                    // The suffix after the choice prefix is the index, e.g. the prefix followed by
                    // 2 gives 2; an empty or non-numeric suffix throws, which is reported as an
                    // HTML content error, and handleChoice still runs with -1.
                    String idxStr = url.replace("https://macro.sdk.example/choice", "");
                    bidx = Integer.parseInt(idxStr);
                } catch (final Throwable t) {
                    final AdController ctrl = (AdController)listener;
                    final AdViewBase vw = ctrl.adViewRef.get();
                    int viewId = vw != null ? vw.getViewId() : 0;
                    ctrl.handleError(
                            new AdError(ErrorCode.HTML_CONTENT_ERROR,null, t,null),
                            viewId);
                }
                // bidx stays -1 when the index cannot be parsed
                ((AdController)listener).handleChoice(bidx);
                return true;
            } else {
                return false;
            }
        } catch (final Throwable t) {
            AdLogger.logError(t);
        }
        return true;
    }
}
