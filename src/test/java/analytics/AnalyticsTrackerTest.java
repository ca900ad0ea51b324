/*
 * Robolectric tests of AnalyticsTracker's event and user-property paths, checked against what
 * FirebaseAnalytics and YFDataAgent recorded, plus CallbackRegistry's handling of removal during a
 * pass. The tracker's common params and the listener registry are static and shared, so the first
 * two tests remove what they add.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import app.status.ListenerRegistry;
import app.status.StatusTracker;
import callbacks.CallbackRegistry;
import callbacks.PropertyListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logEventOverlaysCommonParamsWithCallParams() {
        // The same key appears in the common params and the call params; the call's value 2 must
        // win in both recorded outputs.
        AnalyticsTracker.tracker.commonParams.put("a", 1);
        AnalyticsTracker.Platform.YIFAN.logEvent(context, "popup_window", Collections.singletonMap("a", (Object) 2));
        Bundle sent = FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).second;
        assertEquals(2, sent.getInt("a"));
        assertEquals("trackEvents popup_window {a=2}", YFDataAgent.received.get(YFDataAgent.received.size() - 1));
        assertFalse(AnalyticsTracker.Platform.YIFAN.dispatching);
        // Removed so later tests see no leftover common param, since the tracker is static.
        AnalyticsTracker.tracker.commonParams.remove("a");
    }

    @Test
    public void userPropertyIsStoredTypedAndNotifiedOnChangeOnly() {
        // Checked before any property is set: platform is expected to be preset to android.
        assertEquals("android", StatusTracker.INSTANCE.getString("platform"));
        List<String> told = new ArrayList<>();
        PropertyListener listener = (name, value) -> told.add(name + "=" + value);
        ListenerRegistry.INSTANCE.getValueListeners().callbacks.add(listener);
        AnalyticsTracker.Platform.YIFAN.setUserProperty(context, "coins", 3);
        // The identical second call must not notify again, so told stays at one entry.
        AnalyticsTracker.Platform.YIFAN.setUserProperty(context, "coins", 3);
        assertEquals(Collections.singletonList("coins=3"), told);
        // Firebase is expected to hold the number 3 as the text "3".
        assertEquals("3", FirebaseAnalytics.getInstance(context).userProperties.get("coins"));
        assertEquals("trackUserSet {coins=3}", YFDataAgent.received.get(YFDataAgent.received.size() - 1));
        // No string entry for coins is expected in StatusTracker.
        assertNull(StatusTracker.INSTANCE.getString("coins"));

        // An install date of today counts as day 1.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        AnalyticsTracker.INSTANCE.setUserProperty2(context, "InstallDate", today);
        assertEquals(1, StatusTracker.INSTANCE.getValue("days"));
        // Unregistered so the shared registry does not call this listener in other tests.
        ListenerRegistry.INSTANCE.getValueListeners().callbacks.remove(listener);
    }

    @Test
    public void callbackRemovedMidPassIsSkipped() {
        CallbackRegistry<List<String>> registry = new CallbackRegistry<>();
        List<String> a = new ArrayList<>(Collections.singletonList("a"));
        List<String> b = new ArrayList<>(Collections.singletonList("b"));
        registry.callbacks.add(a);
        registry.callbacks.add(b);
        List<String> ran = new ArrayList<>();
        // Whichever callback runs first removes the other, so only one runs if a removal during
        // the pass is honoured. The lambda returns Unit because it implements a Kotlin function
        // type.
        registry.invokeAll(list -> {
            ran.add(list.get(0));
            registry.callbacks.remove(list == a ? b : a);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(1, ran.size());
    }
}
