/*
 * Checks the asset pack and in-app review paths that Plugin exposes to the game, after launching
 * AppActivity. Pack tests write files under playstore/on_demand_pack in the app's files directory,
 * then call fetchPack or cancelFetch. They read the assetPack messages logged under the JavaScript
 * bridge tag. Review tests call rate and read the PlayStore log tag. tearDown restores the static
 * step size and installed flag that some tests change.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.vending.AssetPackHost;
import com.android.vending.PlayStore;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AssetPackReviewJobsTest {

    @After
    public void tearDown() {
        // These statics outlive a test, so they are reset to the values the other tests expect.
        AssetPackHost.bytesPerStep = 64 * 1024;
        PlayStore.installed = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> gameMessages(String part) {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(l -> l.msg).filter(m -> m.contains(part)).collect(Collectors.toList());
    }

    // The pack is not installed; the game fetches it, hears the progress and the completion,
    // then reads its assets path.
    @Test
    public void fetchPackReportsProgressThenCompletedAndTheAssetPathFollows() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // One 4000-byte file fetched in 1000-byte steps gives four progress reports, 0.25, 0.5,
        // 0.75 and 1.0, before completion.
        File pack = new File(app.getFilesDir(), "playstore/on_demand_pack");
        pack.mkdirs();
        Files.write(new File(pack, "level1.json").toPath(), new byte[4000]);
        AssetPackHost.bytesPerStep = 1000;
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        // Before any fetch the asset path is the empty string.
        assertEquals("", Plugin.getAssetPath());

        Plugin.fetchPack();
        idle();

        assertEquals(List.of(
                "cc.systemEvent.emit('assetPackDownloading', '0.25')",
                "cc.systemEvent.emit('assetPackDownloading', '0.5')",
                "cc.systemEvent.emit('assetPackDownloading', '0.75')",
                "cc.systemEvent.emit('assetPackDownloading', '1.0')",
                "cc.systemEvent.emit('assetPackCompleted', 'true')"), gameMessages("assetPack"));
        // After completion the asset path names a directory holding the pack's files.
        assertTrue(new File(Plugin.getAssetPath(), "level1.json").isFile());
    }

    // A pack the store does not serve fails; a fetch cancelled by the game reports "cancel".
    @Test
    public void aFailedAndACancelledFetchReachTheGame() throws IOException {
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        // No pack directory exists yet, so this first fetch reports 'false'.
        Plugin.fetchPack();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        File pack = new File(app.getFilesDir(), "playstore/on_demand_pack");
        pack.mkdirs();
        Files.write(new File(pack, "a.bin").toPath(), new byte[4000]);
        // The pack now exists, but cancelFetch runs before idling lets the download proceed, so
        // the game hears 'cancel' and the path stays empty.
        Plugin.fetchPack();
        Plugin.cancelFetch();
        idle();

        assertEquals(List.of(
                "cc.systemEvent.emit('assetPackCompleted', 'false')",
                "cc.systemEvent.emit('assetPackCompleted', 'cancel')"), gameMessages("assetPack"));
        assertEquals("", Plugin.getAssetPath());
    }

    // Rate -> the review request succeeds -> the Play Store shows the review flow.
    @Test
    public void rateLaunchesTheReviewFlow() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Plugin.rate();
        idle();
        // The launch line must name the app's package and the activity the flow was shown over.
        assertTrue(ShadowLog.getLogsForTag("PlayStore").stream().anyMatch(l -> l.msg.equals(
                "review flow launched for " + activity.getPackageName() + " over " + AppActivity.class.getName())));
    }

    // Without the Play Store the request fails at once and no flow is launched.
    @Test
    public void withoutThePlayStoreRateLaunchesNothing() {
        // With the store marked as not installed, no review launch line may be logged.
        PlayStore.installed = false;
        Robolectric.buildActivity(AppActivity.class).setup();
        Plugin.rate();
        idle();
        assertFalse(ShadowLog.getLogsForTag("PlayStore").stream().anyMatch(l -> l.msg.startsWith("review flow launched")));
    }
}
