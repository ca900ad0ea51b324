/*
 * Shows the bundled terms-of-service page in the WebView, reusing the activity_private layout that
 * the privacy screen also uses.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TermsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/html/termsofservice.html");
    }
}
