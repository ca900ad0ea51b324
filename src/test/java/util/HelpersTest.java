/*
 * Unit checks for small helpers under Robolectric with a plain Application. They cover hex
 * parsing, null-guarded execution, an installation-id store, a lazy dependency, metrics payload
 * JSON, and a URL launcher that reports launch and return through PrivateActivity.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import aps.metrics.CustomEventInfo;
import aps.metrics.CustomEventModel;
import aps.metrics.MetricsEvent;
import aps.metrics.MetricsPayloadBuilder;
import aps.metrics.PerfAdFetchEvent;
import aps.metrics.PerfMetricsModel;
import browser.LaunchCallback;
import browser.UrlLauncher;
import com.callevex.plugin.PrivateActivity;
import com.google.android.gms.common.util.NumberUtils;
import com.unity3d.services.identifiers.installationid.PrefsInstallationIdStore;
import lazy.LazyDependency;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void parseHexLong() {
        assertEquals(255L, NumberUtils.parseHexLong("ff"));
        // Sixteen f digits are all 64 bits set, which is -1 in two's complement. 8 followed by
        // fifteen zeros is the sign bit alone, Long.MIN_VALUE. So the input is read as a raw bit
        // pattern, not a signed range.
        assertEquals(-1L, NumberUtils.parseHexLong("ffffffffffffffff"));
        assertEquals(Long.MIN_VALUE, NumberUtils.parseHexLong("8000000000000000"));
        try {
            // Seventeen characters are rejected by length, and the message names the input and the
            // 16-character limit.
            NumberUtils.parseHexLong("12345678901234567");
            fail();
        } catch (NumberFormatException e) {
            assertEquals("Invalid input: 12345678901234567 exceeds 16 characters", e.getMessage());
        }
    }

    @Test
    public void executeIfNotNullRunsOnlyForData() {
        List<Object> ran = new ArrayList<>();
        // With null data the action is not run and the result is false. Only the "x" call reaches
        // ran.
        assertFalse(ExecutableUtils.executeIfNotNull(ran::add, null));
        assertTrue(ExecutableUtils.executeIfNotNull(ran::add, "x"));
        assertEquals(List.of("x"), ran);
    }

    @Test
    public void installationIdStore() {
        PrefsInstallationIdStore store = new PrefsInstallationIdStore(app, "unityads-installinfo", "uuid");
        // Nothing stored yet reads back as an empty string, not null.
        assertEquals("", store.getId());
        store.setId("abc");
        // A second store built with the same two names reads "abc", so setId persists the id
        // rather than keeping it in the instance.
        assertEquals("abc", new PrefsInstallationIdStore(app, "unityads-installinfo", "uuid").getId());
        try {
            // A null id is expected to throw NullPointerException instead of clearing the stored
            // value.
            store.setId(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void lazyDependencyProvidesOnce() {
        int[] calls = {0};
        // The provider increments calls[0] and returns it. The first value is therefore 1, and a
        // second read still giving 1 shows the provider ran only once.
        LazyDependency<Integer> dep = new LazyDependency<>("n", () -> ++calls[0]);
        assertEquals(1, (int) dep.getLazyValue().getValue());
        assertEquals(1, (int) dep.getLazyValue().getValue());
        assertEquals("LazyDependency(n)", dep.toString());
    }

    @Test
    public void metricsPayload() throws Exception {
        // A custom event built from a name and a value. The null third argument is accepted.
        JSONObject custom = new MetricsPayloadBuilder(new MetricsEvent(new CustomEventModel(
                new CustomEventInfo("n1", "v1", null)))).buildPayload();
        // Expected shape: top-level v is 1, aps.di.os is android, and aps.m[0].c.vl carries the
        // event value.
        assertEquals(1, custom.getInt("v"));
        assertEquals("android", custom.getJSONObject("aps").getJSONObject("di").getString("os"));
        assertEquals("v1", custom.getJSONObject("aps").getJSONArray("m").getJSONObject(0).getJSONObject("c").getString("vl"));
        // A perf model with only a fetch event carries no device info; result 2 is a failure.
        PerfMetricsModel model = new PerfMetricsModel();
        model.setFetchEvent(new PerfAdFetchEvent(2));
        JSONObject perf = new MetricsPayloadBuilder(new MetricsEvent(model)).buildPayload().getJSONObject("aps");
        assertFalse(perf.has("di"));
        // The fetch event sits at aps.m[0].p.fe, and its r flag is false for result 2.
        assertFalse(perf.getJSONArray("m").getJSONObject(0).getJSONObject("p").getJSONObject("fe").getBoolean("r"));
        // Built from a Context, the payload has no event to measure.
        assertEquals(0, new MetricsPayloadBuilder(app).buildPayload().getJSONObject("aps").getJSONArray("m").length());
    }

    @Test
    public void urlLauncherReportsLaunchAndOneReturn() {
        int[] launched = {0}, returned = {0};
        LaunchCallback callback = new LaunchCallback() {
            public void onLaunched() {
                launched[0]++;
            }

            public void onReturned() {
                returned[0]++;
            }
        };
        UrlLauncher launcher = new UrlLauncher(app);
        // No activity is registered for the URL yet, so this first launch starts nothing.
        launcher.launchUrl("https://a.example/x", null, callback);
        assertNull(shadowOf(app).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        browser.activityInfo.name = "b.Browser";
        // Registers a browser for exactly this VIEW intent, so the next launch resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/x")), browser);
        // PrivateActivity is passed as the component. The started intent is then checked to carry
        // the URL as its data.
        launcher.launchUrl("https://a.example/x", new ComponentName(app, PrivateActivity.class), callback);
        assertEquals(Uri.parse("https://a.example/x"), shadowOf(app).getNextStartedActivity().getData());
        // Setting up PrivateActivity twice stands for two returns. Each counter ending at 1 shows
        // one launch reported over both launchUrl calls, and one return reported though two
        // followed.
        Robolectric.buildActivity(PrivateActivity.class).setup();
        Robolectric.buildActivity(PrivateActivity.class).setup();
        assertEquals(1, launched[0]);
        assertEquals(1, returned[0]);
    }
}
