/*
 * Builds and sends the app's analytics events. Each call turns comma-separated key and value
 * strings into a Firebase Bundle, adds the stage mode, stage level, page, ad id, device id and A/B
 * group held in the instance fields, then logs it. The constructor fills the A/B group and
 * setEventParams fills the other context fields, so they must be set before the events that should
 * carry them. Ad and purchase helpers map their inputs to numeric codes, log through
 * onFirebaseEvent and pass the same data to YFTrack. Stage events are re-sent to YFTrack under
 * progre_* names, and video-completion counts fire fixed milestone events, some also sent through
 * Plugin.onAdjustEvent.
 */
package com.callevex.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixtafen.ad.card.IxtafenAdCard;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.sdk.SDKAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfigHolder;

class FirebaseTrack {


    /**
     * Keys in this list and the next are sent as int or long in the Bundle; any other key is sent
     * as a string.
     */
    private static final List<String> INT_KEYS = Arrays.asList("bq_energy,state,score,type,platform,result,value_before,value_after".split(","));
    private static final List<String> LONG_KEYS = Arrays.asList("play_time,price".split(","));
    /**
     * Order matters: getPlatformInt returns the position plus one, so admob is 1 and mobvista is
     * 13, and an unknown name gives 0.
     */
    private static final List<String> AD_PLATFORMS = Arrays.asList("admob,unityads,facebook,vungle,ironsrc,toutiao,applovin,inmobi,smaato,fbidding,chartboost,helium,mobvista".split(","));
    /**
     * getAdEventInt returns the position plus one: onAdLoadSucceeded is 1, onBtShowHasAd through
     * onBtShowNoAd are 6 to 9, and onAdError is 10. onFirebaseEvent treats results 6 to 9
     * specially.
     */
    private static final List<String> AD_EVENTS = Arrays.asList("onAdLoadSucceeded,onAdClosed,onRewarded,onAdShow,onAdClicked,onBtShowHasAd,onBtClickHasAd,onAdShowFailNoAd,onBtShowNoAd,onAdError".split(","));
    private static final SparseArray<String> videoEvents = new SparseArray<>();
    private static final SparseArray<String> videoEvents24 = new SparseArray<>();
    private static final SparseArray<String> videoEvents24Adjust = new SparseArray<>();
    /**
     * Video counts that can fire a first-24-hour event; trackVideoComplete checks membership here
     * before it reads the two 24h arrays.
     */
    private static final List<Integer> COUNTS = Arrays.asList(8, 10, 15);

    static {
        for (int end : new int[]{6, 8, 10}) {
            videoEvents.put(end, "video_end_" + end);
        }
        // Tokens pair with COUNTS by position (8, 10, 15), so this list needs at least as many
        // entries as COUNTS.
        String[] adIds = "4fva9o,srsf7a,4e8f9x".split(",");
        int i = 0;
        for (int id24 : COUNTS) {
            videoEvents24.put(id24, String.format(Locale.US, "fo24h_video_end_%d", id24));
            videoEvents24Adjust.put(id24, adIds[i++]);
        }
    }

    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences preferences;
    public String deviceId;
    public String stageMode;
    public String stageLevel;
    public String abTestKey;
    /**
     * "0_NULL" marks that no A/B group has been assigned; isEnterAbTest and onFirebaseEvent
     * compare against it.
     */
    public String abTestValue = "0_NULL";
    public String pageNow;
    public String adId;
    private YFTrack yfTrack;
    private boolean showLog;
    private boolean hasTrackAbTest;
    public int abTestGroupCount;
    private Context context;
    private boolean isNewUser;

    public FirebaseTrack(Context context, FirebaseAnalytics firebaseAnalytics, SharedPreferences preferences, YFTrack yfTrack) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.preferences = preferences;
        this.context = context;
        this.yfTrack = yfTrack;

        deviceId = DeviceIdUtils.getDeviceId(context);
        firebaseAnalytics.setUserProperty("uid", deviceId);
        hasTrackAbTest = preferences.getBoolean("hasTrackAbTest", false);
        // Logging is on when an earlier setEventParams call stored showLog or when the system
        // property equals "1". It also turns on debug mode in the other SDKs.
        showLog = preferences.getBoolean("showLog", false)
                || Utils.getSystemProperty("debug.ixtafen.log").equals("1");
        if (showLog) {
            yfTrack.showLog = true;
            AppConfigHolder.instance.setDebug(true);
            IxtafenAdCard.setDebug(true);
        }

        String installTimeVersion = preferences.getString("installTimeVersion", "");
        // On first launch no version is stored yet, so the current version is recorded and
        // first_time is logged once.
        if (TextUtils.isEmpty(installTimeVersion)) {
            installTimeVersion = Plugin.getVersion();
            preferences.edit().putString("installTimeVersion", installTimeVersion).apply();
            firebaseAnalytics.logEvent("first_time", null);
        }
        // A user counts as new while the version recorded at first launch still equals the running
        // version. The A/B setup below and the bq_ab_test parameter therefore apply only until an
        // update changes the version.
        isNewUser = installTimeVersion.equals(Plugin.getVersion());
        if (isNewUser) {
            try {
                PackageManager br = context.getPackageManager();
                ApplicationInfo info = br.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                abTestKey = info.metaData.getString("abTestKey");
                // The group count is at least 2; a missing meta-data value reads as 0 and becomes
                // 2.
                abTestGroupCount = Math.max(2, info.metaData.getInt("abTestGroupCount"));
                if (!TextUtils.isEmpty(abTestKey)) {
                    // A group in Utils.abGroupTest wins over the one saved under abTestKey. If
                    // neither exists, abTestValue stays "0_NULL".
                    String abGroupTest = Utils.abGroupTest;
                    if (TextUtils.isEmpty(abGroupTest)) {
                        abGroupTest = preferences.getString(abTestKey, null);
                    }
                    if (!TextUtils.isEmpty(abGroupTest)) {
                        // Passing false applies the group to this instance and to YFTrack but does
                        // not write it back to preferences.
                        persistAbGroup(abGroupTest, false);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Sent last so the event carries the uid and any A/B group set above.
        onFirebaseEvent("bq_start_app", "", "");
    }

    /**
     * Maps the ad's type string to video 1, interstitial 2 and banner 3; anything else, including
     * null, gives 4.
     */
    public int getAdType(AdBase info) {
        String type = info.type;
        if ("video".equals(type)) {
            return 1;
        } else if ("interstitial".equals(type)) {
            return 2;
        } else if ("banner".equals(type)) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Pairs keys[i] with values[i]. Values are also split on commas, so a value can hold commas
     * only if it belongs to the last key. Context fields go in first, so a key of the same name in
     * keys overrides them.
     */
    public void onFirebaseEvent(String event, String keys, String values) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(stageMode)) {
            bundle.putString("bq_stage_mode", stageMode);
        }
        if (!TextUtils.isEmpty(stageLevel)) {
            bundle.putString("bq_stage_level", stageLevel);
        }
        if (!TextUtils.isEmpty(pageNow)) {
            bundle.putString("bq_page_now", pageNow);
        }
        if (!TextUtils.isEmpty(adId)) {
            bundle.putString("ad_id", adId);
        }
        if (!TextUtils.isEmpty(keys)) {
            String[] ks = keys.split(",");
            String[] vs = values.split(",");
            // Extra values are folded into the last key: keys "a,b" with values "1,2,3" give a=1
            // and b="2,3". Pairing stops at the shorter array, so keys without values are dropped.
            if (vs.length > ks.length) {
                String endValue = TextUtils.join(",", Arrays.copyOfRange(vs, ks.length - 1, vs.length));
                vs[ks.length - 1] = endValue;
            }

            for (int i = 0; i < ks.length && i < vs.length; i++) {
                String key = ks[i];
                // Int keys are parsed, except result on an event named exactly "ad", which stays a
                // string. Text that fails to parse is sent as 0.
                if (INT_KEYS.contains(key) && (!event.equals("ad") || !key.equals("result"))) {
                    int v = 0;
                    try {
                        v = Integer.valueOf(vs[i]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    bundle.putInt(key, v);
                } else if (LONG_KEYS.contains(key)) {
                    long v = 0;
                    try {
                        v = Long.valueOf(vs[i]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    bundle.putLong(key, v);
                } else {
                    bundle.putString(key, vs[i]);
                }
            }
        }
        if ("bq_ad".equals(event)) {
            // This is a substring check on the raw key string. Without a platform key, as when
            // trackAdEvent gets a null info, platform is sent as 0.
            if (keys.indexOf("platform") < 0) {
                bundle.putInt("platform", 0);
            }
            // Results 6 to 9 are onBtShowHasAd, onBtClickHasAd, onAdShowFailNoAd and onBtShowNoAd.
            // For these, type is forced to 1, which is the video code from getAdType.
            int result = bundle.getInt("result");
            if (6 <= result && result <= 9) {
                bundle.putInt("type", 1);
            }
        }
        bundle.putString("bq_uuid", deviceId);
        String abTestValue = this.abTestValue;
        // The group parameter is added only for new users who have a key and an assigned group.
        if (isEnterAbTest() && isNewUser) {
            bundle.putString("bq_ab_test", abTestValue);
        }
        // The flag is set and saved before the recursive call, so the nested call skips this
        // block. As a result bq_ab_test is logged once, ahead of the current event.
        if (!"0_NULL".equals(abTestValue) && !hasTrackAbTest) {
            hasTrackAbTest = true;
            preferences.edit().putBoolean("hasTrackAbTest", true).apply();
            onFirebaseEvent("bq_ab_test", "", "");
        }

        if (showLog) {
            StringBuilder builder = new StringBuilder("event:").append(event).append(", ");
            for (String key : bundle.keySet()) {
                builder.append(key).append(":").append(bundle.get(key)).append(", ");
            }
            Log.i("BrainFindEvent", builder.toString());
        }
        firebaseAnalytics.logEvent(event, bundle);

        // Only bq_stage events go on to YFTrack. flags defaults to "ad", and state 23 keeps that
        // value.
        String flags = "ad";
        if ("bq_stage".equals(event)) {
            int state = bundle.getInt("state");
            switch (state) {
                case 1: {
                    event = "progre_start";
                    flags = null;
                    break;
                }
                case 21: {
                    event = "progre_completed";
                    flags = null;
                    break;
                }
                case 22: {
                    event = "progre_exit";
                    flags = null;
                    break;
                }
                case 23: {
                    event = "progre_completed";
                    break;
                }
                case 24: {
                    event = "progre_completed";
                    flags = "tools";
                    break;
                }
                case 27: {
                    event = "progre_completed";
                    flags = "tools";
                    break;
                }
                // Any other state ends the call after the Firebase log.
                default:
                    return;
            }
            List<String> keyList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            try {
                keyList.add("score");
                valueList.add(String.valueOf(bundle.getInt("score")));
                keyList.add("time_cost");
                // play_time is in milliseconds here; integer division turns 125400 into a
                // time_cost of 125.
                valueList.add(String.valueOf(bundle.getLong("play_time") / 1000));
                if (!TextUtils.isEmpty(flags)) {
                    keyList.add("flags");
                    valueList.add(flags);
                }

                yfTrack.onYFEvent(event, TextUtils.join(",", keyList), TextUtils.join(",", valueList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasAb() {
        return !TextUtils.isEmpty(abTestKey);
    }

    public boolean isEnterAbTest() {
        return hasAb() && !"0_NULL".equals(abTestValue);
    }

    /**
     * An empty value draws a random group: abTestKey minus its first three characters, an
     * underscore, and one of the first abTestGroupCount letters. For example, key "xy_color" with
     * count 2 gives color_A or color_B. notify also saves the value under abTestKey.
     */
    public void persistAbGroup(String value, Boolean notify) {
        if (TextUtils.isEmpty(value)) {
            String[] groups = {"A", "B", "C", "D", "E", "F", "G"};
            value = abTestKey.substring(3) + "_" + groups[new Random().nextInt(abTestGroupCount)];
        }
        abTestValue = value;
        yfTrack.setAbTestGroup(value);
        if (notify) {
            preferences.edit().putString(abTestKey, value).apply();
        }
    }

    /**
     * Parses a JSON object of context values and stores them in the fields that onFirebaseEvent
     * reads. It also pushes them to the ad SDKs and YFTrack under their own names. A JSONException
     * is only printed, and fields set before it keep their new values.
     */
    public void setEventParams(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);

            HashMap<String, String> map = new HashMap<>();
            // Once on, showLog is never turned off here. It is saved so the next constructor run
            // also enables logging.
            if (!showLog) {
                showLog = jsonObject.optBoolean("showLog", false);
                if (showLog) {
                    preferences.edit().putBoolean("showLog", true).apply();
                    yfTrack.showLog = true;
                    AppConfigHolder.instance.setDebug(true);
                    IxtafenAdCard.setDebug(true);
                }
            }

            if (jsonObject.has("bq_stage_mode")) {
                String stageMode = jsonObject.getString("bq_stage_mode");
                this.stageMode = stageMode;
                map.put("scene_id", stageMode);
                SDKAgent.setGlobalVariable("scene_id", stageMode);
                IxtafenAdCard.setGlobalVariable("scene_id", stageMode);
                AnalyticsTracker.INSTANCE.setUserProperty2(context, "scene", stageMode);
            }

            if (jsonObject.has("bq_stage_level")) {
                String stageLevel = jsonObject.getString("bq_stage_level");
                // A non-numeric level is ignored and the previous level is kept.
                if (Utils.isNumber(stageLevel)) {
                    this.stageLevel = stageLevel;
                    map.put("pos", stageLevel);
                    SDKAgent.setGlobalVariable("pos", stageLevel);
                }
            }

            if (jsonObject.has("bq_page_now")) {
                String pageNow = jsonObject.getString("bq_page_now");
                // The page "theme" is ignored, so the previous page stays in place.
                if (!"theme".equals(pageNow)) {
                    this.pageNow = pageNow;
                    map.put("area_id", pageNow);
                    SDKAgent.setGlobalVariable("area_id", pageNow);
                    IxtafenAdCard.setGlobalVariable("area_id", pageNow);
                }
            }
            if (jsonObject.has("ad_id")) {
                // The id is trimmed; a blank id leaves the previous one.
                String adId = jsonObject.getString("ad_id").trim();
                if (!TextUtils.isEmpty(adId)) {
                    this.adId = adId;
                    SDKAgent.setUnityZoneId(adId);
                    map.put("ad_id", adId);
                }
            }
            // YFTrack is called only when at least one value was accepted.
            if (!map.isEmpty()) {
                yfTrack.setEventParams(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends bq_ad with platform and type codes when info is given, plus the result code from
     * getAdEventInt, then passes the raw event to YFTrack.
     */
    public void trackAdEvent(String event, AdBase info) {
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        if (info != null) {
            keyList.add("platform");
            valueList.add(String.valueOf(getPlatformInt(info)));

            keyList.add("type");
            valueList.add(String.valueOf(getAdType(info)));
        }

        keyList.add("result");
        valueList.add(String.valueOf(getAdEventInt(event)));

        onFirebaseEvent("bq_ad", TextUtils.join(",", keyList), TextUtils.join(",", valueList));
        yfTrack.trackAdEvent(event, info);
    }

    public void trackPurchase(Purchase purchase, SkuDetails details, int result) {
        // Converts micros to units: 1990000 becomes 1.99. bq_payment gets the rounded 2 as a long,
        // while the purchase event gets the unrounded value.
        float price = details.getPriceAmountMicros() / 1000000f;
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        // Without a purchase, order_id is left out and the key list still lines up with the
        // values.
        if (purchase != null) {
            keyList.add("order_id");
            valueList.add(purchase.getOrderId());
        }

        keyList.add("price_code");
        valueList.add(details.getPriceCurrencyCode());

        keyList.add("price");
        valueList.add(String.valueOf(Math.round(price)));

        keyList.add("product_id");
        valueList.add(details.getSku());

        keyList.add("result");
        valueList.add(String.valueOf(result));

        onFirebaseEvent("bq_payment", TextUtils.join(",", keyList), TextUtils.join(",", valueList));
        yfTrack.trackPurchase(purchase, details, result);

        Bundle bundle = new Bundle();
        bundle.putDouble("value", price);
        bundle.putString("currency", details.getPriceCurrencyCode());
        firebaseAnalytics.logEvent("purchase", bundle);
    }

    /**
     * i is the number of completed videos. Counts 6, 8 and 10 log video_end_i. Counts 8, 10 and 15
     * also log the fo24h event and its Adjust token when installTime, read as milliseconds, is
     * under 24 hours.
     */
    public void trackVideoComplete(int i, long installTime) {
        String currentEvent = videoEvents.get(i, "");
        if (!TextUtils.isEmpty(currentEvent)) {
            firebaseAnalytics.logEvent(currentEvent, null);
        }

        if (COUNTS.contains(i)) {
            // Converts to whole hours: 7200000 ms gives 2, and 86400000 gives 24, which skips the
            // 24h events.
            int hour = (int) (installTime / (1000 * 60 * 60));
            List<String> events = new ArrayList<>();
            List<String> adjusts = new ArrayList<>();
            if (hour < 24) {
                events.add(videoEvents24.get(i, ""));
                adjusts.add(videoEvents24Adjust.get(i, ""));
            }

            if (!adjusts.isEmpty()) {
                for (int j = 0; j < events.size(); j++) {
                    firebaseAnalytics.logEvent(events.get(j), null);
                    Plugin.onAdjustEvent(adjusts.get(j));
                }
            }
        }
    }

    /**
     * An unknown or null event gives 0.
     */
    public int getAdEventInt(String event) {
        int index = AD_EVENTS.indexOf(event);
        if (index >= 0) {
            index++;
        } else {
            index = 0;
        }
        return index;
    }

    public int getPlatformInt(AdBase info) {
        int index = AD_PLATFORMS.indexOf(info.name);
        if (index >= 0) {
            index++;
        } else {
            index = 0;
        }
        return index;
    }

}
