/*
 * Unit-tests three parts of the card core. IxtafenAdCard.parseConfig turns card JSON into a
 * PendingPackageTracker of MediaCache entries. RuleConfig evaluates named filters to pick
 * parameter values and keeps A/B enrolment across reloads. FileDownloader names cache files and
 * reports download status to a callback. Each test sets the statics it reads (channel, app info,
 * SdkPrefs.instance, homePath) directly, and the downloader test serves bytes through a local
 * ConfigCdn.
 */
package com.ixtafen.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.media.MediaCache;
import app.media.PendingPackageTracker;
import com.ixtafen.ad.card.IxtafenAdCard;
import com.ixtafen.ad.cdn.ConfigCdn;
import com.ixtafen.ad.core.info.ValueInfo;
import config.AppConfigHolder;
import store.SdkPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardConfigRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseConfigMapsEntriesAndRejectsIncompleteText() {
        AppConfigHolder.localConfig.setChannel("gp");
        // entry is an image ad with a link that already has a query. video has no link, and its
        // locale carries a previewUrl and its own button text.
        String entry = "{\"weight\":5,\"ad_id\":\"a1\",\"pkg\":\"com.x.g\",\"link\":\"https://app.adjust.com/k?x=1\","
                + "\"adgroup_id\":\"g\",\"file_id\":\"f\",\"ad_type\":\"c\",\"locales\":{\"global\":{\"caption\":\"C\","
                + "\"alternativeText\":\"A\",\"mime\":\"image/png\",\"url\":\"ftp://h/i.png\",\"hash\":\"h1\"}}}";
        String video = "{\"weight\":7,\"ad_id\":\"v1\",\"pkg\":\"com.x.v\",\"adgroup_id\":\"g\",\"file_id\":\"f\","
                + "\"ad_type\":\"c\",\"locales\":{\"global\":{\"caption\":\"V\",\"alternativeText\":\"A\",\"mime\":\"video/mp4\","
                + "\"url\":\"ftp://h/v.mp4\",\"previewUrl\":\"ftp://h/p.jpg\",\"hash\":\"h2\",\"button\":\"Watch\"}}}";
        // The title has only fr and global texts while the button has en and global, so under the
        // default test locale the title falls back to "T" and the button uses "Go".
        String head = "{\"title\":{\"fr\":\"F\",\"global\":\"T\"},\"button\":{\"en\":\"Go\",\"global\":\"G\"},\"cdTime\":60,"
                + "\"offset\":3,\"isOpen\":true,\"maxShow\":2,\"loopCount\":3,\"closeStartDelay\":3000,\"configs\":[";
        // The middle entry lacks nearly every field and is dropped while the other two are kept,
        // so parsing still succeeds with two pending entries.
        assertTrue(IxtafenAdCard.parseConfig(context, head + entry + "," + "{\"weight\":9,\"ad_id\":\"n\"}," + video + "]}"));
        PendingPackageTracker config = IxtafenAdCard.adConfig;
        assertEquals("T", config.title);
        assertEquals(3, config.offset);
        assertEquals(60, config.cdTime);
        assertEquals(2, config.maxShow);
        assertEquals(2, config.pendingList.size());
        // The weight-7 video comes before the weight-5 image; for video, mediaType is 0 and img
        // holds the previewUrl rather than the video URL.
        MediaCache v = (MediaCache) config.pendingList.get(0);
        assertEquals(0, v.mediaType);
        assertEquals("ftp://h/p.jpg", v.img);
        assertEquals("ftp://h/v.mp4", v.video);
        assertEquals("Watch", v.button);
        MediaCache a = (MediaCache) config.pendingList.get(1);
        // Since the link already has a query, the channel is appended with & as creative=gp.
        assertEquals("https://app.adjust.com/k?x=1&creative=gp", a.link);
        assertEquals(1, a.mediaType);
        assertEquals("ftp://h/i.png", a.img);
        assertEquals("C", a.title);
        // The image entry has no locale button, so it takes the card's "Go"; the video's own
        // "Watch" wins over it.
        assertEquals("Go", a.button);
        assertEquals(5, a.weight);
        // file_id maps to materialId, adgroup_id to adGroupId and hash to cacheKey.
        assertEquals("f", a.materialId);
        assertEquals("g", a.adGroupId);
        assertEquals("h1", a.cacheKey);

        // A card whose only entry lacks ad_type is rejected, and so is null input; assertSame
        // shows that neither failure replaces or clears the adConfig from the earlier parse.
        assertFalse(IxtafenAdCard.parseConfig(context, head + entry.replace("\"ad_type\":\"c\",", "") + "]}"));
        assertFalse(IxtafenAdCard.parseConfig(context, null));
        assertSame(config, IxtafenAdCard.adConfig);
    }

    @Test
    public void rulesPickFirstPassingValueAndKeepAbEnrolment() throws Exception {
        // A separate SharedPreferences file backs SdkPrefs, which is where the reload below finds
        // the stored A/B enrolment.
        SdkPrefs.instance = new SdkPrefs(context.getSharedPreferences("rules", 0));
        AppConfigHolder.localConfig.setChannel("gp");
        // versionName feeds the version filter, and firstDate in 2020 puts days well past the 30
        // needed by ch and rnd.
        AppConfigHolder.appInfo.versionName = "1.2";
        AppConfigHolder.appInfo.firstDate = "2020-01-01";
        RuleConfig.abTests.clear();
        String p = "{\"remark\":\"r\",\"valueType\":\"s\",\"defaultValue\":\"d\",\"conditionalValues\":";
        // Tracing ad_card_url on the first load: "test" needs isTest; "not" asks for platform
        // android and not android at once; "or" needs channel x, which fails with "gp"; so the
        // fourth value wins once ch, rnd and and all pass. rnd checks r with $between bounds given
        // high first.
        String rules = "{\"variables\":{\"r\":{\"$random\":[5,6]}},\"filters\":{"
                + "\"ch\":{\"channel\":\"gp\",\"$or\":{\"channel\":\"x\",\"days\":{\"$gt\":30}},\"platform\":{\"$in\":[\"android\",\"ios\"]}},"
                + "\"rnd\":{\"r\":{\"$between\":[10,3]},\"days\":{\"$gt\":30}},"
                + "\"not\":{\"$or\":{\"platform\":\"android\"},\"$not\":{\"platform\":\"android\"}},"
                + "\"or\":{\"$or\":{\"channel\":\"x\"},\"platform\":\"android\"},"
                + "\"and\":{\"$and\":{\"version\":{\"$ne\":\"1.0\"},\"region\":{\"$notIn\":[\"zz\"]}}},"
                + "\"test\":{\"isTest\":true}},\"parameters\":{"
                + "\"ad_card_url\":" + p + "[{\"filters\":[\"test\"],\"value\":\"T\"},{\"filters\":[\"not\"],\"value\":\"N\"},{\"filters\":[\"or\"],\"value\":\"O\"},"
                + "{\"filters\":[\"ch\",\"rnd\",\"and\"],\"value\":\"https://x/c.json\"}]},"
                + "\"ab\":" + p + "[{\"filters\":[\"test\"],\"abtest\":true,\"exp\":\"color\",\"variant\":\"a\",\"value\":\"A\"},"
                + "{\"filters\":[\"ch\"],\"abtest\":true,\"exp\":\"color\",\"variant\":\"b\",\"value\":\"B\"}]},"
                + "\"none\":" + p + "[{\"filters\":[\"test\"],\"value\":\"T\"}]}}}";
        // With the second argument false, "test" fails. With true on the reload, it passes and
        // ad_card_url yields "T".
        RuleConfig.loadConfig(new JSONObject(rules), false);
        assertEquals("https://x/c.json", RuleConfig.getValueInfo("ad_card_url").getString());
        ValueInfo ab = RuleConfig.getValueInfo("ab");
        assertTrue(ab.isABTest);
        // The A/B name joins exp and variant with an underscore; "ab" lands on variant b because
        // its "test" candidate fails and ch passes.
        assertEquals("color_b", ab.abTestName);
        assertEquals("B", ab.getString());
        // No candidate of "none" passes, so its defaultValue applies; an unknown key gives null
        // rather than a default.
        assertEquals("d", RuleConfig.getValueInfo("none").getString());
        assertNull(RuleConfig.getValueInfo("missing"));

        // The enrolment is stored: with the channel changed and the map cleared, "ab" stays on color_b.
        RuleConfig.abTests.clear();
        AppConfigHolder.localConfig.setChannel("other");
        RuleConfig.loadConfig(new JSONObject(rules), true);
        // Although the "test" candidate for variant a would now pass and ch would fail, "ab" still
        // returns B from the stored enrolment.
        assertEquals("B", RuleConfig.getValueInfo("ab").getString());
        assertEquals("T", RuleConfig.getValueInfo("ad_card_url").getString());
        // $between treats the pair as an unordered range: 5 lies within 3..10 and 11 does not, and
        // {5,5} collapses to one element that still includes 5.
        assertTrue(RuleConfig.matchSetCondition(5, new HashSet<>(Arrays.asList(10, 3)), "$between", RuleConfig.ValueType.Integer));
        assertFalse(RuleConfig.matchSetCondition(11, new HashSet<>(Arrays.asList(10, 3)), "$between", RuleConfig.ValueType.Integer));
        assertTrue(RuleConfig.matchSetCondition(5, new HashSet<>(Arrays.asList(5, 5)), "$between", RuleConfig.ValueType.Integer));
    }

    @Test
    public void downloaderNamesFilesAndReportsProgressThenCompletion() throws Exception {
        // The trailing slash matters because getFile appends the name straight onto homePath.
        FileDownloader.homePath = context.getFilesDir().getPath() + "/dl/";
        // The name is the URL's last path segment with the query dropped, so "…/a/b.png?x=1"
        // becomes "b.png".
        assertEquals(FileDownloader.homePath + "b.png", FileDownloader.getFile("https://h.com/a/b.png?x=1").getPath());
        // A URL whose path has no file extension gets a 32-hex-digit name instead, as the expected
        // value shows.
        String hashed = FileDownloader.getFile("https://a.com/y").getName();
        assertEquals("7a103dd806cea935a497f785125218f3", hashed);

        byte[] body = new byte[4096];
        Arrays.fill(body, (byte) 7);
        ConfigCdn cdn = ConfigCdn.start().put("/m/big.bin", body);
        List<String> results = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // Progress reports arrive with status 1 and are logged as "1:true" when the fraction lies
        // strictly between 0 and 1; any other status is terminal and releases the latch.
        new FileDownloader().download(cdn.baseUrl + "/m/big.bin", (target, result) -> {
            synchronized (results) {
                results.add(result.status + (result.status == 1 ? ":" + (result.progress > 0 && result.progress < 1) : ""));
            }
            if (result.status != 1) done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // A second request for a URL that is still downloading completes too.
        cdn.put("/m/twice.bin", body);
        // One downloader asked twice for the same URL, likely while the first request runs, must
        // still deliver a terminal status to both callbacks within 5 s.
        FileDownloader downloader = new FileDownloader();
        CountDownLatch both = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            downloader.download(cdn.baseUrl + "/m/twice.bin", (target, result) -> {
                if (result.status != 1) both.countDown();
            });
        }
        assertTrue(both.await(5, TimeUnit.SECONDS));
        cdn.stop();
        // The first report must be an in-between progress step and the last must be status 2, the
        // completed case.
        assertTrue(results.toString(), results.size() > 1 && results.get(0).equals("1:true"));
        assertEquals("2", results.get(results.size() - 1));
        File file = new File(FileDownloader.homePath + "big.bin");
        assertEquals(4096, Files.readAllBytes(file.toPath()).length);

        List<Integer> again = new ArrayList<>();
        // Both callbacks run before download returns, since the list is checked without waiting:
        // the saved big.bin reports 2 with the server stopped, and the ftp URL reports -1.
        new FileDownloader().download(cdn.baseUrl + "/m/big.bin", (target, result) -> again.add(result.status));
        new FileDownloader().download("ftp://h/a.png", (target, result) -> again.add(result.status));
        assertEquals(Arrays.asList(2, -1), again);
    }
}
