/*
 * Checks how YFTrack turns a comma-separated key list and value list into a YFDataAgent call, read
 * back as the newest entry of YFDataAgent.received. Common properties from setEventParams are
 * trimmed and merged into the event. An interstitial ad_show takes its ad_id from
 * interstitialPlacementId, or next_stage when none is set, in place of the common ad_id.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;

import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YFTrackTest {
    private static String last() {
        // Each YFDataAgent call appends one line describing it, so the newest entry is the call
        // just made.
        return YFDataAgent.received.get(YFDataAgent.received.size() - 1);
    }

    @Test
    public void interstitialEventsTakeThePlacementIdOverTheCommonOne() {
        YFTrack yfTrack = new YFTrack();
        yfTrack.setEventParams("{\"ad_id\":\"z\",\"scene_id\":\" s \"}");
        yfTrack.onYFEvent("ad_show", "ad_type,flags", "interstitial,no_ad");
        Map<String, Object> expected = new HashMap<>();
        // " s " is trimmed to "s", and the common ad_id "z" gives way to next_stage for an
        // interstitial.
        expected.put("scene_id", "s");
        expected.put("ad_id", "next_stage");
        expected.put("ad_type", "interstitial");
        expected.put("flags", "no_ad");
        assertEquals("trackEvents ad_show " + expected, last());

        // A placement id replaces the default and leaves the common properties as they were.
        yfTrack.setEventParams("{\"interstitialPlacementId\":\"p1\",\"scene_id\":\"t\"}");
        yfTrack.onYFEvent("ad_show", "ad_type,flags", "interstitial,no_ad");
        expected.put("ad_id", "p1");
        assertEquals("trackEvents ad_show " + expected, last());
    }

    @Test
    public void userOperationsMatchAnyCase() {
        YFTrack yfTrack = new YFTrack();
        // Operation names match in any case: SetOnce_User reaches trackUserSetOnce and add_user
        // reaches trackUserAdd.
        yfTrack.onYFEvent("SetOnce_User", "level", "5");
        assertEquals("trackUserSetOnce {level=5}", last());
        yfTrack.onYFEvent("add_user", "coins", "3");
        assertEquals("trackUserAdd {coins=3}", last());
    }
}
