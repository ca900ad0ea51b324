/*
 * Sends analytics events and user properties to YFDataAgent. onYFEvent merges this instance's
 * common properties with comma-separated key and value lists, attaches the interstitial placement
 * id where it applies, and then dispatches either a user-property update or a named event. The ad,
 * ad-call and purchase helpers build those comma lists and call onYFEvent. setEventParams fills
 * the common properties and the placement id that later events pick up. trackAutoEvent and
 * setAbTestGroup bypass onYFEvent and set user properties directly.
 */
package com.callevex.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.sdk.SDKAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class YFTrack {
    /**
     * Merged into every onYFEvent call; later setEventParams calls overwrite values with the same
     * key but never remove keys.
     */
    private Map<String, String> commonProperties = new HashMap<>();

    private static Map<String, String> AD_EVENT_MAP = new HashMap<>();
    static {
        AD_EVENT_MAP.put("onAdError", "ad_error");
        AD_EVENT_MAP.put("onRewarded", "ad_reward");
        AD_EVENT_MAP.put("onAdClicked", "ad_click");
        AD_EVENT_MAP.put("onAdShow", "ad_show");
        AD_EVENT_MAP.put("onAdClosed", "ad_close");
    }
    public boolean showLog;
    private String interstitialPlacementId = "next_stage";

    public void setAbTestGroup(String ab) {
        Map<String, Object> map = new HashMap<>();
        map.put("abtest", ab);
        YFDataAgent.trackUserSet(map);
        Log.i("YFEvent", "abtest " + ab);
    }

    /**
     * A JSON object containing interstitialPlacementId only updates the placement id, both here
     * and as an SDK global, and its other keys are ignored. Otherwise every key is stored trimmed
     * in commonProperties. Exceptions are swallowed, so malformed JSON changes nothing, and a
     * failure mid-loop keeps the keys stored before it.
     */
    public void setEventParams(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            if(jo.has("interstitialPlacementId")) {
                this.interstitialPlacementId = jo.getString("interstitialPlacementId");
                SDKAgent.setGlobalVariable("interstitialPlacementId", interstitialPlacementId);
            } else {
                Iterator<String> iterator = jo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    commonProperties.put(key, jo.getString(key).trim());
                }
            }
        } catch (Exception ignored) {

        }
    }

    public void setEventParams(Map<String, String> params) {
        commonProperties.putAll(params);
    }

    /**
     * k and v are parallel comma lists; for example, k "level,score" and v "3,120" add level=3 and
     * score=120.
     */
    public void onYFEvent(String event, String k, String v) {
        Map<String, Object> map = new HashMap<>();
        String[] keys = k.trim().split(",");
        String[] values = v.trim().split(",");
        boolean isAdEvent = event.startsWith("ad_");
        boolean hasAdValues = Arrays.asList(values).contains("interstitial") ||
                Arrays.asList(values).contains("banner");
        for (String key : commonProperties.keySet()) {
            // A common ad_id is copied only for ad_call, or for ad_ events whose values name
            // neither interstitial nor banner. For example, ad_show with values "interstitial,x"
            // drops it and gets the placement id below, and a non-ad event never gets it.
            if(event.equals("ad_call") || !"ad_id".equals(key) || (isAdEvent && !hasAdValues)) {
                String value = commonProperties.get(key);
                if(!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }
        if(Arrays.asList(values).contains("interstitial")) {
            map.put("ad_id", interstitialPlacementId);
        }
        // Pairs are matched by index up to the shorter list, and pieces that are empty after
        // trimming are skipped. These explicit pairs override common properties with the same key;
        // keys "a,b,c" with values "1,,3" add a=1 and c=3.
        for(int i = 0; i < keys.length && i < values.length; i++) {
            String k0 = keys[i].trim();
            String v0 = values[i].trim();
            if(!TextUtils.isEmpty(k0) && !TextUtils.isEmpty(v0)) {
                map.put(k0, v0);
            }
        }

        // Lowercasing only picks the branch; trackEvents still receives the event name in its
        // original case.
        switch (event.toLowerCase()) {
            case "add_user":
                YFDataAgent.trackUserAdd(map);
                break;
            case "set_user":
                YFDataAgent.trackUserSet(map);
                break;
            case "setonce_user":
                YFDataAgent.trackUserSetOnce(map);
                break;
            default:
                YFDataAgent.trackEvents(event, map);
                break;
        }
        if(showLog) {
            StringBuilder builder = new StringBuilder();
            builder.append("event:").append(event).append(", ");
            for(String k0: map.keySet()) {
                builder.append(k0).append(":").append(map.get(k0)).append(", ");
            }
            Log.i("YFEvent", builder.toString());
        }
    }

    /**
     * 把广告回调名映射为统计事件，并上报广告类型和广告来源。
     *
     * @param event
     *              广告回调名，如 onAdShow
     * @param adInfo
     *              广告信息
     */
    public void trackAdEvent(String event, AdBase adInfo) {
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();

        keys.add("ad_type");
        values.add(adInfo.type);

        keys.add("ad_provider");
        values.add(adInfo.name);

        String ev = AD_EVENT_MAP.get(event);
        String p1 = TextUtils.join(",", keys);
        String p2 = TextUtils.join(",", values);
        onYFEvent(ev, p1, p2);
    }

    /**
     * Reports only when no ad is available, so the flags value sent is always no_ad: type video
     * sends ad_type=video and flags=no_ad, and an available ad sends nothing.
     */
    public void trackAdCall(String type, boolean hasAd) {
        if(!hasAd) {
            onYFEvent("ad_call", "ad_type,flags",
                    new StringBuilder().append(type).append(",")
                            .append(hasAd ? "has_ad" : "no_ad").toString());
        }
    }

    public void trackAutoEvent(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so dividing by 1024, 1024 and 512 counts whole 512 MB units,
        // truncated. Halving then gives GB in 0.5 steps: 4,000,000,000 bytes is about 7.45 units,
        // so 7 units and "3.5GB".
        int totalGB = (int) (memoryInfo.totalMem / 1024. / 1024 / 512);
        float gb = totalGB * 0.5f;
        Map<String, Object> map = new HashMap<>();
        map.put("ram", gb + "GB");
        YFDataAgent.trackUserSet(map);
    }

    private static final int PAY_OK = 3;
    private static final int PAY_ERROR = 5;
    private static final int PAY_CANCEL = 4;
    private static final int PAY_BTNSHOW = 1;
    private static final int PAY_START = 2;

    /**
     * order_id is added only when a purchase is given, item_id always comes from skuDetails, and
     * an id outside 1 to 5 sends an event with an empty name.
     */
    public void trackPurchase(Purchase purchase, SkuDetails skuDetails, int id) {
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        if(purchase != null) {
            keys.add("order_id");
            values.add(purchase.getOrderId());
        }

        keys.add("item_id");
        values.add(skuDetails.getSku());
        String event;
        switch(id) {
            case PAY_BTNSHOW:
                event = "pay_btnshow";
                break;
            case PAY_START:
                event = "pay_start";
                break;
            case PAY_OK:
                event = "pay_ok";
                break;
            case PAY_CANCEL:
                event = "pay_cancel";
                break;
            case PAY_ERROR:
                event = "pay_error";
                break;
            default:
                event = "";
        }
        String p1 = TextUtils.join(",", keys);
        String p2 = TextUtils.join(",", values);
        onYFEvent(event, p1, p2);
    }
}
