/*
 * Shows the privacy policy page bundled in the app's assets, inside the WebView of the
 * activity_private layout, once the activity is created.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivateActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/html/privacypolicy.html");
    }
}
