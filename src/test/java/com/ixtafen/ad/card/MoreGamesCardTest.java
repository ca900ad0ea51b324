/*
 * Drives the more-games card end to end under Robolectric. A local ConfigCdn serves card JSON and
 * media, IxtafenAdCard loads it into adConfig, and the test shows the dialog, clicks through it
 * and checks the lines recorded in YFDataAgent.received. The helpers entry and card build that
 * JSON, and await pumps the main looper until a condition holds. setUp resets the static state of
 * IxtafenAdCard, IxtafenAdConfig and SdkCore so each test starts with nothing loaded. The second
 * test calls parseConfig directly and moves lastLoadTime back by hand to check the offset,
 * cooldown and maxShow gates of showOnResume.
 */
package com.ixtafen.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import adcard.view.ActivityState;
import app.media.MediaCache;
import com.ixtafen.ad.cdn.ConfigCdn;
import com.ixtafen.ad.core.IxtafenAdConfig;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import config.AppConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesCardTest {
    /**
     * Builds one config entry. A null link leaves the link key out entirely. The id is folded into
     * file_id "f_<id>", caption "C_<id>" and hash "h_<id>", so assertions can tell which entry
     * surfaced; for example, id "a1" yields the caption "C_a1" checked on the dialog.
     */
    static String entry(String id, String pkg, int weight, String link, String mime, String url) {
        return "{\"weight\":" + weight + ",\"ad_id\":\"" + id + "\",\"pkg\":\"" + pkg + "\""
                + (link == null ? "" : ",\"link\":\"" + link + "\"")
                + ",\"adgroup_id\":\"g\",\"file_id\":\"f_" + id + "\",\"ad_type\":\"card\",\"locales\":{\"global\":"
                + "{\"caption\":\"C_" + id + "\",\"alternativeText\":\"A\",\"mime\":\"" + mime + "\",\"url\":\"" + url
                + "\",\"hash\":\"h_" + id + "\"}}}";
    }

    /**
     * Wraps entries in a card header whose values the tests depend on: the title "More", cdTime
     * 60, offset 3, maxShow 2 and loopCount 3.
     */
    static String card(String... entries) {
        return "{\"title\":{\"global\":\"More\"},\"button\":{\"en\":\"Go\",\"global\":\"G\"},\"cdTime\":60,\"offset\":3,"
                + "\"isOpen\":true,\"maxShow\":2,\"loopCount\":3,\"closeStartDelay\":3000,\"configs\":["
                + String.join(",", entries) + "]}";
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds, idling the main looper each
     * round so callbacks posted by background loading can run; the final assert makes a timeout
     * fail the test instead of returning quietly.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Activity activity;
    /**
     * Kept so tearDown can stop the server; it stays null in tests that never start one, hence the
     * null check there.
     */
    private ConfigCdn cdn;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tests that launch the game screen start the card (App.initAnalytics) against a closed port.
        IxtafenAdCard.initialized.set(false);
        // These statics are cleared so that a config, load time or shown index left by another
        // test cannot make hasAd or the frequency gates pass from the start.
        IxtafenAdConfig.initialized.set(false);
        sdk.SdkCore.initialized.set(false);
        IxtafenAdCard.isConfigSuccess = false;
        IxtafenAdCard.adConfig = null;
        IxtafenAdCard.lastLoadTime = 0;
        IxtafenAdCard.lastShownIndex = -1;
        IxtafenAdConfig.loadState = 1;
        IxtafenAdConfig.retryCount = 0;
        YFDataAgent.received.clear();
    }

    @After
    public void tearDown() {
        if (cdn != null) cdn.stop();
    }

    /**
     * Locks the shared list while streaming it, since analytics lines may be appended from another
     * thread during the check.
     */
    private boolean received(String part) {
        synchronized (YFDataAgent.received) {
            return YFDataAgent.received.stream().anyMatch(line -> line.contains(part));
        }
    }

    @Test
    public void servedConfigShowsCardAndClickOpensStore() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.x.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // The rules map app id "app1" to the card path, and media URLs use the {base} placeholder;
        // only a1 and b1 get media bytes, while i1 names the package installed just above.
        cdn = ConfigCdn.start().putRules("app1", "/card/flow.json").put("/card/flow.json", card(
                entry("a1", "com.x.a", 5, "https://app.adjust.com/k?x=1", "image/png", "{base}/media/a1.png"),
                entry("b1", "com.x.b", 3, null, "image/png", "{base}/media/b1.png"),
                entry("i1", "com.x.installed", 9, null, "image/png", "{base}/media/i1.png")))
                .put("/media/a1.png", new byte[]{1, 2, 3}).put("/media/b1.png", new byte[]{4});
        AppConfigHolder.localConfig.setIxtafenAppId("app1").setChannel("gp");
        IxtafenAdCard.initYFDataAgent();
        IxtafenAdCard.setGlobalVariable("pos", 0);

        // hasAd stays false until the served card is parsed; await then waits for isConfigSuccess
        // before checking again.
        assertFalse(IxtafenAdCard.hasAd(activity));
        await(() -> IxtafenAdCard.isConfigSuccess);
        assertTrue(IxtafenAdCard.hasAd(activity));
        // Three entries are served but only two are pending: the one for the installed package
        // com.x.installed is left out.
        assertEquals(2, IxtafenAdCard.adConfig.pendingList.size());

        IxtafenAdCard.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActivityState && dialog.isShowing());
        assertEquals("More", ((TextView) dialog.findViewById(R.id.ixtafen_ad_card_title)).getText().toString());
        assertEquals("C_a1", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The expected 6 matches the two pending entries times loopCount 3.
        assertEquals(6, ((ActivityState) dialog).controller.adapter.getItemCount());

        // Clicking Go on the first card, a1, opens its link as ACTION_VIEW with the channel "gp"
        // appended as creative=gp.
        dialog.findViewById(R.id.tvGo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app.adjust.com/k?x=1&creative=gp", intent.getDataString());
        // The click reorders pendingList: b1 now leads and the entry behind it has weight 0.
        MediaCache first = (MediaCache) IxtafenAdCard.adConfig.pendingList.get(0);
        assertEquals("b1", first.adId);
        assertEquals(0, ((MediaCache) IxtafenAdCard.adConfig.pendingList.get(1)).weight);

        // The call event carries the has_ad flag and the pos variable set before loading.
        assertTrue(received("ad_call {") && received("flags=has_ad") && received("pos=0"));
        assertTrue(received("ad_show") && received("ad_click") && received("ad_id=a1"));
        // Closing clears ActivityState.showing and records ad_cancel.
        dialog.findViewById(R.id.ixtafen_ad_card_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ActivityState.showing);
        assertTrue(received("ad_cancel"));
    }

    @Test
    public void frequencyCapHoldsOffsetCooldownAndMaxShow() {
        assertTrue(IxtafenAdCard.parseConfig(activity, card(entry("a1", "com.x.a", 5, null, "image/png", "http://127.0.0.1:1/a.png"))));
        // Forced true so showOnResume treats the parsed config as loaded without any fetch.
        IxtafenAdCard.isConfigSuccess = true;
        IxtafenAdCard.initYFDataAgent();
        // With offset 3, a resume count of 2 shows nothing and logs flags=no_ad, while a count of
        // 3 shows the dialog.
        IxtafenAdCard.showOnResume(activity, 2);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(received("flags=no_ad"));

        IxtafenAdCard.showOnResume(activity, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // An immediate second resume at count 3 is held back by the 60 s cdTime, so only one
        // dialog has been shown.
        IxtafenAdCard.showOnResume(activity, 3);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Moving lastLoadTime back 61 s clears the 60 s cooldown, so a second dialog shows.
        // Another 61 s still refuses a third because maxShow 2 is reached, yet show() ignores both
        // gates and opens it.
        IxtafenAdCard.lastLoadTime -= 61_000;
        IxtafenAdCard.showOnResume(activity, 3);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        IxtafenAdCard.lastLoadTime -= 61_000;
        IxtafenAdCard.showOnResume(activity, 3);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        IxtafenAdCard.show(activity);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
