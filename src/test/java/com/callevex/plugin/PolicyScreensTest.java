/*
 * Launches each policy screen under a plain Application and checks that its WebView loads the
 * matching HTML page from the app's assets. It then opens both pages from the AssetManager to
 * prove they are packed with the app.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PolicyScreensTest {

    /**
     * Builds and resumes the screen, then asks the WebView's shadow for the last URL it was told
     * to load.
     */
    private static String loaded(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void eachScreenLoadsItsAssetPage() throws Exception {
        assertEquals("file:///android_asset/html/privacypolicy.html", loaded(PrivateActivity.class));
        assertEquals("file:///android_asset/html/termsofservice.html", loaded(TermsActivity.class));
        // The pages the screens load are packed with the app.
        android.content.res.AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // open throws if the asset is missing, failing the test; the stream is closed at once.
        assets.open("html/privacypolicy.html").close();
        assets.open("html/termsofservice.html").close();
    }
}
