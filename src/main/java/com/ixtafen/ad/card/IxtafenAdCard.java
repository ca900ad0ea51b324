/*
 * Static entry point for a card-style ad feature. init records the app id and channel, runs
 * one-time setup, then fetches a remote config URL, downloads that file and parses its JSON into a
 * PendingPackageTracker kept in adConfig, falling back to a bundled asset when the fetch or parse
 * fails. The show and showOnResume overloads all go through showInternal into hasAd(Context,
 * AdCardCallback), which answers from adConfig or defers to TaskExecutor. trackEvent reports
 * events to YFDataAgent, merging in globalVariables and abTestName. All of this shares static
 * state (initialized, isConfigSuccess, adConfig, abTestName, globalVariables), so every caller
 * sees one configuration.
 */
package com.ixtafen.ad.card;

import lifecycle.AdCardDestroyToken;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.MediaCache;
import app.media.PendingPackageTracker;

import adcard.callback.ForcedAdCardListener;

import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.ad.core.CommonUtils;
import com.ixtafen.ad.core.IxtafenAdConfig;
import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.ad.core.FileUtils;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.log.IxtafenLog;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import adcard.view.ActivityState;

import agent.AgentHolder;

import config.AppConfigHolder;

import executor.TaskExecutor;

import registry.ListenerCallback;
import registry.ListenerRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields and methods are static, so callers use the class without creating instances.
 */
public class IxtafenAdCard {
    public static final boolean hasYFDataAgent;
    public static final boolean hasConsole;
    /**
     * Set from the remote config info in init, or set to null when that info is not an A/B test;
     * trackEvent adds it only when it is non-empty.
     */
    public static String abTestName;
    /**
     * Raw map guarded by synchronizing on itself; each tracked event starts from a copy of it.
     */
    public static final HashMap globalVariables = new HashMap();

    static {
        // Starts true and is cleared only when the lookup throws ClassNotFoundException, so the
        // final field is assigned exactly once.
        boolean hasYF = true;
        try {
            Class.forName("com.zenratra.sdk.dataacqu.YFDataAgent");
        } catch (ClassNotFoundException e) {
            hasYF = false;
        }
        hasYFDataAgent = hasYF;


        boolean consolePresent = true;
        try {
            // Loading by name lets the flag go false when the console library is absent;
            // registerConsoleSwitches checks it before touching IxtafenConsole.
            Class.forName("com.ixtafen.lib.console.IxtafenConsole");
        } catch (ClassNotFoundException e) {
            consolePresent = false;
        }
        hasConsole = consolePresent;
    }

    /**
     * Builds the event map from a copy of globalVariables plus fixed keys, then adds keys that
     * depend on the action: "ad_call" gets flags "has_ad" or "no_ad", while "ad_show" and
     * "ad_click" get ad details. Any other action, such as "ad_cancel", carries only the base
     * keys.
     */
    public static void trackEvent(String action, boolean isAdResult, @Nullable MediaCache mediaCache) {
        if (!hasYFDataAgent) return;
        HashMap<String, Object> info;
        // Copying under the lock keeps setGlobalVariable from changing the map mid-copy, and keeps
        // the per-event keys out of the shared map.
        synchronized (globalVariables) {
            info = new HashMap<>(globalVariables);
        }
        info.put("ad_type", "ew_card");
        info.put("app_id", AppConfigHolder.getAppId());
        if (abTestName != null && !abTestName.isEmpty()) {
            info.put("abtest", abTestName);
        }
        if (action.equals("ad_call")) {
            info.put("flags", isAdResult ? "has_ad" : "no_ad");
        } else if (action.equals("ad_show") || action.equals("ad_click")) {
            if (mediaCache != null) {
                info.put("ad_id", mediaCache.adId);
                info.put("ad_material_type", mediaCache.sourceLabel);
                // A substring match, so a sourceLabel such as "local_video" also reports the
                // material id as "local".
                if (mediaCache.sourceLabel.contains("local")) {
                    info.put("ad_material_id", "local");
                } else {
                    info.put("ad_material_id", mediaCache.materialId);
                }
                info.put("ad_group_id", mediaCache.adGroupId);
            } else {
                // Without a cache entry the id is the literal "card"; ListenerWrapper.onShow
                // reaches this branch.
                info.put("ad_id", "card");
            }
        }
        YFDataAgent agent = AgentHolder.agent;
        // When AgentHolder.agent is null the event is neither sent nor logged.
        if (agent != null) {
            agent.event(action, info);
            IxtafenLog.logEvent("YF-多实例", action, info);
        }
    }

    /**
     * Receives the availability answer from hasAd(Context, AdCardCallback), either at once or from
     * a TaskExecutor task.
     */
    public interface AdCardCallback {
        void onResult(boolean hasAd);
    }

    public static void initYFDataAgent() {
        if (hasYFDataAgent) {
            AgentHolder.agent = YFDataAgent.sharedInstance("YOUR_YF_APP_KEY");
        }
    }

    /**
     * A null value removes the key, so later events stop carrying it; the map lock is still needed
     * because trackEvent copies the map under it, not under the class lock.
     */
    public static synchronized void setGlobalVariable(@NonNull String key, @Nullable Object value) {
        synchronized (globalVariables) {
            if (value == null) {
                globalVariables.remove(key);
            } else {
                globalVariables.put(key, value);
            }
        }
    }

    /**
     * Stores the id and channel on AppConfigHolder.localConfig first, because init(Context) reads
     * both back through AppConfigHolder on its first run.
     */
    public static void init(Context context, String ixtafenAppId, String channel) {
        AppConfigHolder.localConfig
                .setIxtafenAppId(ixtafenAppId)
                .setChannel(channel);
        init(context);
    }

    public static void setDebug(boolean isDebug) {
        IxtafenAdConfig.setDebug(isDebug);
    }

    public static void setTest(boolean isTest) {
        IxtafenAdConfig.setTest(isTest);
    }

    /**
     * Guards the one-time setup in init(Context); it is set by getAndSet, so concurrent callers
     * run setup only once.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (!initialized.get()) {
            // Runs before the flag is set, so if the plugin config is missing the
            // NullPointerException leaves initialized false and a later call can try again.
            Objects.requireNonNull(AppConfigHolder.localConfig.getPluginConfig());
        }
        if (!initialized.getAndSet(true)) {
            String ixtafenAppId = AppConfigHolder.getAppId();
            String channel = AppConfigHolder.getChannel();
            // An empty id or channel only logs a warning; setup carries on.
            if (ixtafenAppId == null || ixtafenAppId.isEmpty()
                    || channel == null || channel.isEmpty()) {
                IxtafenLog.e("【警告】ixtafenAppId或channel不能为空！！！");
            }
            IxtafenAdConfig.init(context);
            registerConsoleSwitches();
        }
        // Runs on every init call until a remote config parses, so each hasAd(Context) call that
        // finds no config starts another fetch.
        if (!isConfigSuccess) {
            IxtafenAdConfig.getUrl("card", info -> {
                if (info != null) {
                    abTestName = info.isABTest ? info.abTestName : null;
                    // 下载
                    new FileDownloader().download(info.getString(), (targetFile, result) -> {
                        // Status 2 means the download finished and -1 means it failed; other
                        // status values are ignored here.
                        if (result.status == 2) {
                            // 下载完毕
                            String text = FileUtils.FileReader.readFileText(targetFile.path);
                            // An unreadable file is deleted, and parseConfig(null) then returns
                            // false, so the bundled default is loaded.
                            if (text == null) FileUtils.deleteFile(targetFile.path);
                            // Only a successful remote parse sets isConfigSuccess; the asset
                            // fallback fills adConfig but leaves the flag false.
                            if (parseConfig(context, text)) {
                                isConfigSuccess = true;
                            } else {
                                loadDefaultConfig(context);
                            }
                        } else if (result.status == -1) {
                            // 加载error拿本地
                            loadDefaultConfig(context);
                        }
                    });
                } else {
                    loadDefaultConfig(context);
                }
            });
        }
    }

    /**
     * 控制台开关
     */
    public static void registerConsoleSwitches() {
        if (hasConsole) {
            IxtafenConsole.registerSwitch("内推卡片广告测试模式", new SwitchCallback() {
            });
            IxtafenConsole.registerSwitch("内推卡片广告详细日志", new SwitchCallback() {
            });
        }
    }

    /**
     * Shared instance that prefetches the media URLs of the two highest-weight items after each
     * parse.
     */
    public static final FileDownloader downloader = new FileDownloader();
    public static boolean isConfigSuccess = false;
    public static long lastLoadTime = 0;
    public static int lastShownIndex = -1;
    /**
     * Replaced only at the end of a fully successful parse, so a failed parse leaves the previous
     * tracker in place.
     */
    public static PendingPackageTracker adConfig;

    public static void loadDefaultConfig(Context context) {
        try {
            // Skipped when any config is already loaded, so the asset never overwrites a parsed
            // remote config.
            if (adConfig == null) {
                try (InputStream stream = context.getAssets().open("ixtafen_ad_card_config.json")) {
                    byte[] bytes = FileUtils.FileReader.readAllBytes(stream);
                    // Decoded with the platform default charset.
                    String str = bytes != null ? new String(bytes) : null;
                    parseConfig(context, str);
                }
            }
        } catch (IOException e) {
            // Catches only asset I/O errors; JSON errors are handled inside parseConfig.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the whole JSON parses. A missing required key or a wrong type throws,
     * is caught below and returns false, and adConfig is left as it was.
     */
    public static boolean parseConfig(Context context, @Nullable String configText) {
        if (configText == null) {
            IxtafenLog.logLibError("IxtafenAdCard", "配置为null");
            return false;
        }
        try {
            JSONObject configJson = new JSONObject(configText);
            String buttonText;
            String cardTitle;
            // The ternaries keep a missing localized value as null instead of the text "null" that
            // String.valueOf would give.
            Object titleObj = CommonUtils.getLocalized(configJson.getJSONObject("title"));
            cardTitle = titleObj == null ? null : String.valueOf(titleObj);
            Object buttonObj = CommonUtils.getLocalized(configJson.getJSONObject("button"));
            buttonText = buttonObj == null ? null : String.valueOf(buttonObj);
            int cdTime = configJson.getInt("cdTime");
            int delayBetweenAdTimes = configJson.getInt("offset");
            boolean isOpen = configJson.getBoolean("isOpen");
            int totalShowCount = configJson.getInt("maxShow");
            int showCountLimitPerTime = configJson.getInt("loopCount");
            int showDelayTime = configJson.getInt("closeStartDelay");
            PendingPackageTracker tracker = new PendingPackageTracker();
            tracker.title = cardTitle;
            tracker.cdTime = cdTime;
            tracker.offset = delayBetweenAdTimes;
            tracker.maxShow = totalShowCount;
            tracker.loopCount = showCountLimitPerTime;
            tracker.closeStartDelay = showDelayTime;
            tracker.enabled = isOpen;
            JSONArray configs = configJson.getJSONArray("configs");
            for (int index = 0, size = configs.length(); index < size; index++) {
                JSONObject config = configs.getJSONObject(index);
                int weight = config.getInt("weight");
                String ad_id = config.getString("ad_id");
                // The link is optional; without it the item's link stays null.
                String actionUrl = config.has("link") ? config.getString("link") : null;
                if (actionUrl != null) {
                    Objects.requireNonNull(AppConfigHolder.instance);
                    String channel = AppConfigHolder.getChannel();
                    if (channel != null && !channel.isEmpty() && actionUrl.startsWith("https://app.adjust.com") && actionUrl.contains("?")) {
                        actionUrl = actionUrl + "&creative=" + channel;
                    }
                }
                String packageName = config.has("pkg") ? config.getString("pkg") : null;
                // Entries with no or empty "pkg" are skipped entirely and never reach the tracker.
                if (packageName != null && !packageName.isEmpty()) {
                    JSONObject localizeds = config.getJSONObject("locales");
                    JSONObject global = null;
                    // A missing "global" locale is only logged; the item is then built without a
                    // cacheKey.
                    try {
                        global = localizeds.getJSONObject("global");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Object welcomeObj = CommonUtils.getLocalized(localizeds);
                    // A localized value that is not a JSON object throws ClassCastException, which
                    // the outer catch turns into a failed parse.
                    JSONObject welcome = welcomeObj == null ? null : (JSONObject) welcomeObj;
                    if (welcome != null) {
                        String title = welcome.getString("caption");
                        String subTitle = welcome.getString("alternativeText");
                        String type = welcome.getString("mime");
                        String source = welcome.getString("url");
                        MediaCache item = new MediaCache();
                        item.adId = ad_id;
                        item.url = source;
                        item.adGroupId = config.getString("adgroup_id");
                        // The fallback is evaluated eagerly, so the config-level "file_id" is
                        // required even when the locale supplies its own.
                        item.materialId = welcome.optString("file_id", config.getString("file_id"));
                        config.getString("ad_type");
                        item.title = title;
                        item.desc = subTitle;
                        item.packageName = packageName;
                        item.link = actionUrl;
                        item.weight = weight;
                        item.mimeType = type;
                        welcome.getString("hash");
                        if (global != null) {
                            item.cacheKey = global.getString("hash");
                        }
                        if (config.has("localFirst")) {
                            config.getBoolean("localFirst");
                        }
                        // Image types use url as img (mediaType 1). Other types keep url as video
                        // and take previewUrl, then thumbnail, as img when present.
                        if (type.contains("image")) {
                            item.img = source;
                            item.mediaType = 1;
                        } else {
                            item.video = source;
                            item.mediaType = 0;
                            if (welcome.has("previewUrl")) {
                                item.img = welcome.getString("previewUrl");
                            } else if (welcome.has("thumbnail")) {
                                item.img = welcome.getString("thumbnail");
                            }
                        }
                        // A per-locale button text overrides the config-wide button text read
                        // earlier.
                        String tempButton = (welcome.has("button")) ? welcome.getString("button") : buttonText;
                        if (welcome.has("title")) {
                            welcome.getString("title");
                        }
                        item.button = tempButton;
                        tracker.addPendingPackage(context, item);
                    }
                }
            }
            // Sorts by weight in descending order; for example, weights 10, 30, 20 become 30, 20,
            // 10. Collections.sort is stable, so equal weights keep their config order.
            Collections.sort(tracker.pendingList, new Comparator<MediaCache>() {
                    @Override
                    public int compare(MediaCache o1, MediaCache o2) {
                        return Integer.compare(o2.weight, o1.weight);
                    }
                });
            // Prefetches at most the first two items; the size check covers lists with zero or one
            // entry.
            for (int i = 0; i < 2; i++) {
                if (i < tracker.pendingList.size()) {
                    downloader.download(((MediaCache) tracker.pendingList.get(i)).url);
                }
            }
            adConfig = tracker;
            IxtafenLog.logLibInfo("IxtafenAdCard", "解析配置成功");
            return true;
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenAdCard", "解析配置失败", e);
            return false;
        }
    }

    /**
     * 摧毁实例
     */
    public static void destroy() {
        AdCardDestroyToken destroyToken = new AdCardDestroyToken();
        synchronized (ListenerRegistry.class) {
            HashMap listeners = ListenerRegistry.listeners;
            if (listeners.containsKey("IxtafenAdCard")) {
                List list = (List) listeners.get("IxtafenAdCard");
                if (list != null) {
                    for (Iterator iterator = new ArrayList<>(list).iterator(); iterator.hasNext();) {
                        ListenerCallback callback = (ListenerCallback) iterator.next();
                        callback.onEvent(destroyToken);
                    }
                }
            }
        }
    }

    /**
     * Answers false and calls init when no remote config has parsed yet, so availability shows up
     * only on a later call.
     */
    public static boolean hasAd(Context context) {
        if (isConfigSuccess && adConfig != null) {
            return adConfig.hasPendingPackages(context);
        }
        init(context);
        return false;
    }

    /**
     * Tracks each callback as an event before forwarding it to the optional wrapped listener.
     * onShow and onAdSelect both log "ad_show", without and with the item details respectively.
     */
    public static final class ListenerWrapper implements OnNativeAdCardListener {

        public final Context context;

        @Nullable
        public final OnNativeAdCardListener listener;

        public ListenerWrapper(Context context, OnNativeAdCardListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public final void onAdClick(MediaCache item) {
            IxtafenAdCard.trackEvent("ad_click", true, item);
            if (listener != null) listener.onAdClick(item);
        }

        @Override
        public final void onAdSelect(MediaCache item) {
            IxtafenAdCard.trackEvent("ad_show", true, item);
            if (listener != null) listener.onAdSelect(item);
        }

        @Override
        public final void onClose() {
            // "ad_cancel" matches neither branch in trackEvent, so the event carries only the base
            // keys.
            IxtafenAdCard.trackEvent("ad_cancel", true, null);
            if (listener != null) listener.onClose();
        }

        @Override
        public final void onShow() {
            IxtafenAdCard.trackEvent("ad_show", true, null);
            if (listener != null) listener.onShow();
        }

    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 展示广告
     *
     * @param context 上下文
     */
    public static boolean show(Context context) {
        // Always returns true whatever ads are available; the real outcome reaches the listener
        // passed to showInternal later.
        showInternal(context, true, -1, null);
        return true;
    }

    /**
     * 展示广告
     *
     * @param context           上下文
     * @param eachExposureCount 每次展示数量
     */
    public static boolean showOnResume(Context context, int eachExposureCount) {
        // Passes isAutoShow false with the caller's exposure count, while the plain show overloads
        // pass true and -1.
        showInternal(context, false, eachExposureCount, null);
        return true;
    }

    /**
     * 展示广告
     *
     * @param context  上下文
     * @param listener 监听
     */
    public static boolean show(Context context, OnNativeAdCardListener listener) {
        showInternal(context, true, -1, listener);
        return true;
    }

    /**
     * 展示广告
     *
     * @param context           上下文
     * @param eachExposureCount 每次展示数量
     * @param listener          监听
     */
    public static boolean showOnResume(Context context, int eachExposureCount, OnNativeAdCardListener listener) {
        showInternal(context, false, eachExposureCount, listener);
        return true;
    }

    public static void showInternal(Context context, boolean isAutoShow, int eachExposureCount, OnNativeAdCardListener listener) {
        hasAd(context, new ForcedAdCardListener(isAutoShow, eachExposureCount, context, listener));
    }

    /**
     * 检查是否有可用的广告
     *
     * @param context  上下文
     */
    public static void hasAd(Context context, AdCardCallback listener) {
        // isConfigSuccess is set only after parseConfig has assigned adConfig, so adConfig is
        // non-null in this branch.
        if (isConfigSuccess) {
            // The result is delivered directly here; otherwise the check is handed to TaskExecutor.
            boolean hasAd = adConfig.hasPendingPackages(context);
            listener.onResult(hasAd);
        } else {
            // On the executor, hasAd(Context) starts init and usually reports false, or true if a
            // config finished loading in the meantime.
            TaskExecutor.execute(() -> listener.onResult(hasAd(context)));
        }
    }

    /**
     * Reads ActivityState.showing directly.
     */
    public static boolean getSaveInstanceShowing() {
        return ActivityState.showing;
    }

}
