/*
 * Checks that App's startup starts analytics only once the ad policy has been accepted, and that a
 * new push token reaches Adjust. startApp builds a fresh App, attaches it to the test
 * application's base context, then calls onCreate, so both starts see the same shared preferences.
 * The recorded lines on YFDataAgent and Adjust are counted by their prefix.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.adjust.sdk.Adjust;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    private static void startApp(Application base) throws Exception {
        App app = new App();
        // attachBaseContext is protected on ContextWrapper, so reflection is needed to give the
        // new App a base context before onCreate.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base.getBaseContext());
        app.onCreate();
    }

    private static int count(List<String> lines, String prefix) {
        int n = 0;
        for (String line : lines) if (line.startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void analyticsStartOnlyOncePolicyIsAccepted() throws Exception {
        Application base = RuntimeEnvironment.getApplication();
        YFDataAgent.received.clear();
        Adjust.received.clear();
        startApp(base);
        assertEquals(0, count(YFDataAgent.received, "init "));
        assertEquals(0, count(Adjust.received, "onCreate "));

        // commit writes synchronously, so the second start reads the accepted flag.
        base.getSharedPreferences(".ads", Context.MODE_PRIVATE).edit().putBoolean("isAcceptPolicy2", true).commit();
        startApp(base);
        assertEquals(1, count(YFDataAgent.received, "init "));
        assertTrue(YFDataAgent.received.contains("trackUserSetOnce {first_channel=Google Play}"));
        assertEquals(1, count(YFDataAgent.received, "trackUserSet {latest_channel=Google Play"));
        // Adjust's first recorded line must be its onCreate with the app token, environment and
        // log level.
        assertEquals("onCreate YOUR_ADJUST_APP_TOKEN production INFO", Adjust.received.get(0));
    }

    @Test
    public void newPushTokenGoesToAdjust() {
        // The service is created and onNewToken is called directly; the last Adjust line must
        // forward that token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("t");
        assertEquals("setPushToken t", Adjust.received.get(Adjust.received.size() - 1));
    }
}
