/*
 * Exercises the receiver that reacts to two broadcasts, using the "adboost" preferences as its
 * input and output. A connectivity change reads the stored push config and last app start time and
 * may schedule a local notification. A START_REFERRER broadcast launches the package named in
 * selfAdData. connectivityChange writes the config and start time, sends the broadcast and idles
 * the looper; the tests then read last_push_index and last_push_time and count posted
 * notifications.
 */
package com.ralvodex.adboost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MonitorReceiverTest {
    private static final long HOUR = 3600_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("adboost", Context.MODE_PRIVATE);

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    /**
     * localtime is the allowed hour window, pushtime lists the hours after start at which each
     * push is due, and delay "7-7" fixes the wait before posting; the start time is placed
     * hoursSinceStart hours in the past.
     */
    private void connectivityChange(String window, long hoursSinceStart) {
        prefs.edit().putString("last_app_cfg", "{\"cfg\":{\"push\":{\"localtime\":\"" + window
                        + "\",\"pushtime\":\"1,3,6\",\"delay\":\"7-7\",\"text\":\"Come back\"}}}")
                .putLong("last_app_start_time", System.currentTimeMillis() - hoursSinceStart * HOUR).apply();
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeSchedulesThePush() {
        connectivityChange("0-24", 2);
        // Two hours after start, the first pushtime entry of 1 h is due, so index 0 is stored
        // right away while the notification itself is still pending.
        assertEquals(0, prefs.getInt("last_push_index", -1));
        // The "7-7" delay pins the wait at exactly 7000 ms: nothing has posted at 6999 ms, and one
        // notification appears a millisecond later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6999));
        assertEquals(0, notifications());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, notifications());
    }

    @Test
    public void referrerOfTheOwnPackageOpensTheInstalledApp() {
        android.content.pm.ActivityInfo game = new android.content.pm.ActivityInfo();
        game.packageName = "com.x";
        game.name = "com.x.Main";
        android.content.pm.ResolveInfo found = new android.content.pm.ResolveInfo();
        found.activityInfo = game;
        // A launcher activity registered for com.x gives the receiver something to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.x"), found);
        // selfAdData names com.x; the packageName extra decides whether anything happens.
        Intent referrer = new Intent("com.android.app.START_REFERRER").putExtra("selfAdData", "{\"pkgname\":\"com.x\"}");
        app.sendBroadcast(new Intent(referrer).putExtra("packageName", "com.other"));
        shadowOf(Looper.getMainLooper()).idle();
        // A referrer aimed at another package starts nothing; only the app's own package name
        // leads to the launcher of com.x.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(referrer).putExtra("packageName", app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.x", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void scheduleRules() {
        // Outside the hour window nothing fires.
        connectivityChange("9-9", 2);
        assertEquals(-1, prefs.getInt("last_push_index", -1));
        // Index 0 is spent: 7 h after the start the last entry (every 6 h) fires, once the 3 minutes have passed.
        prefs.edit().putInt("last_push_index", 0).putLong("last_push_time", System.currentTimeMillis() - 60_000).apply();
        connectivityChange("0-24", 7);
        // With the last push only 60 s ago, the index stays at 0.
        assertEquals(0, prefs.getInt("last_push_index", -1));
        prefs.edit().putLong("last_push_time", System.currentTimeMillis() - 4 * 60_000).apply();
        connectivityChange("0-24", 7);
        // Four minutes back passes the gap, and at 7 h the 6 h entry, index 2, is taken.
        assertEquals(2, prefs.getInt("last_push_index", -1));
    }
}
