/*
 * Initializes the SDK core and the ad layer once, then fetches the app's remote ad rules and
 * answers per-type link requests from them. init() records first-install information in SdkPrefs
 * and restores the test and debug flags and cacheMap from preferences. It then posts loadConfig()
 * to run asynchronously. loadConfig() downloads ads.json, hands it to RuleConfig and moves
 * loadState through 1, 2, 3 and 4. getUrl() registers one callback per ad type, answers at once in
 * state 3 and otherwise waits for loadConfig() to notify every registered callback.
 */
package com.ixtafen.ad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import appinfo.AppInfo;

import com.ixtafen.ad.core.info.AdConfigCache;
import com.ixtafen.ad.core.info.AdType;
import com.ixtafen.ad.core.info.ValueInfo;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.log.IxtafenLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.policy.FlagMask;
import app.policy.PreferenceState;

import reflect.ClassCache;

import sdk.SdkCore;

import store.AsyncRunner;
import store.PrefsWriteTask;
import store.SdkPrefs;

import verify.PolicyFlags;

/**
 * 配置
 */
public class IxtafenAdConfig {

    /**
     * Receives the rule value for an ad type, or null when loading failed or the app id is
     * missing.
     */
    public interface UrlCallback {
        void onResult(@Nullable ValueInfo result);
    }

    /**
     * Restored from the "ixtafen_ad_config_cache" preference in init() and written back there
     * after each successful load.
     */
    public static final HashMap<String, AdConfigCache> cacheMap = new HashMap<>();
    /**
     * Set by the first init() call, so later calls skip the whole setup.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Milliseconds; setConfigCacheTime() takes seconds.
     */
    public static long configCacheTime = 0;
    public static int loadState = 1;
    public static boolean test = false;
    /**
     * Counts loadConfig() attempts, successful or not; once it reaches five, further calls return
     * at once.
     */
    public static int retryCount = 0;
    public static boolean debug = false;
    /** Where ads.json is served; a run or test may point it at a local server. */
    public static String configBaseUrl = System.getProperty("ixtafen.ad.config.base", "https://cdn.ads-config.example");
    /**
     * A later getUrl() for the same type replaces the earlier callback; entries are not removed
     * after notification, so each later completed load calls them again.
     */
    public static final HashMap<String, UrlCallback> urlCallbacks = new HashMap<>();

    public static void init(Context context) {
        // getAndSet lets only the first caller run the body, even when several threads call init()
        // together.
        if (!initialized.getAndSet(true)) {
            // The core setup has its own guard, so it is skipped if SdkCore was already
            // initialized, while the ad-layer setup after it still runs.
            if (!SdkCore.initialized.getAndSet(true)) {
                IxtafenLog.logSdkInfo("【核心库】初始化成功");
                SdkCore.context = context;
                if (SdkPrefs.instance == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ixtafen-sdk", 0);
                    SdkPrefs.instance = new SdkPrefs(sharedPreferences);
                }
                AppInfo appInfo = SdkCore.appInfo;
                // 检查隐私政策 SDK 是否存在（结果会被缓存）
                HashMap classCache = ClassCache.exists;
                Boolean cached;
                boolean hasPolicySdk;
                if (classCache.containsKey("com.ixtafen.policy.EwPolicySDK")
                        && (cached = (Boolean) classCache.get("com.ixtafen.policy.EwPolicySDK")) != null) {
                    hasPolicySdk = cached;
                } else {
                    // Class.forName runs only when no non-null result is stored, and its outcome
                    // is stored for later calls.
                    try {
                        Class.forName("com.ixtafen.policy.EwPolicySDK");
                        classCache.put("com.ixtafen.policy.EwPolicySDK", Boolean.TRUE);
                        hasPolicySdk = true;
                    } catch (ClassNotFoundException e) {
                        ClassCache.exists.put("com.ixtafen.policy.EwPolicySDK", Boolean.FALSE);
                        hasPolicySdk = false;
                    }
                }
                boolean oldUser;
                if (hasPolicySdk) {
                    PreferenceState<Long> policyState = new PreferenceState<>(SdkCore.context, 0L);
                    FlagMask mask = PolicyFlags.mask;
                    mask.setMask(policyState.getValue());
                    // With the policy class present, a user counts as old if the mask loaded from
                    // the stored policy state passes test(1L, null) or SdkPrefs already reports an
                    // old user.
                    oldUser = mask.test(1L, null) || SdkPrefs.isOldUser();
                } else {
                    oldUser = SdkPrefs.isOldUser();
                }
                boolean newUser = !oldUser;
                try {
                    // A missing own package is only logged, leaving appInfo's version fields as
                    // they were.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    appInfo.versionCode = packageInfo.versionCode;
                    appInfo.versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                long currentTimeMillis = System.currentTimeMillis();
                Date date = new Date();
                // The pattern applied next replaces the style chosen here, so today is always
                // formatted as yyyy-MM-dd.
                SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(2, Locale.ENGLISH);
                dateFormat.applyPattern("yyyy-MM-dd");
                String today = dateFormat.format(date);
                SdkPrefs prefs = SdkPrefs.instance;
                // Reads go through the SdkPrefs in-memory cache first, then fall back to
                // SharedPreferences and cache what was loaded; 0 means no first version was
                // recorded.
                Object firstVersionCodeValue = prefs.getCached("ixtafen_sdk_first_version_code");
                if (firstVersionCodeValue == null) {
                    firstVersionCodeValue = prefs.sharedPreferences.getInt("ixtafen_sdk_first_version_code", 0);
                    prefs.putCached("ixtafen_sdk_first_version_code", firstVersionCodeValue);
                }
                int firstVersionCode = (Integer) firstVersionCodeValue;
                String firstVersionName = SdkPrefs.getString("ixtafen_sdk_first_version_name", "0");
                String firstDate = SdkPrefs.getString("ixtafen_sdk_first_date", "");
                SdkLocalConfig localConfig = SdkCore.localConfig;
                String firstChannel = SdkPrefs.getString("ixtafen_sdk_first_chennel", localConfig.getChannel());
                SdkPrefs timePrefs = SdkPrefs.instance;
                Object firstTime = timePrefs.getCached("ixtafen_sdk_first_time");
                if (firstTime == null) {
                    Long time = timePrefs.sharedPreferences.getLong("ixtafen_sdk_first_time", 0L);
                    timePrefs.putCached("ixtafen_sdk_first_time", time);
                    firstTime = time;
                }
                ((Long) firstTime).longValue();
                // A fresh random UUID is only the default; it is stored only when the
                // first-install branch below runs.
                String uuid = SdkPrefs.getString("ixtafen_sdk_uuid", UUID.randomUUID().toString());
                // For an old user firstVersionCode keeps its stored value, so 0 is written back
                // and this branch runs again on the next init; only a new user gets the current
                // version code and name recorded.
                if (firstVersionCode <= 0) {
                    // 首次记录安装信息
                    if (newUser) {
                        firstVersionCode = appInfo.versionCode;
                    }
                    if (newUser) {
                        firstVersionName = appInfo.versionName;
                    }
                    SdkPrefs codePrefs = SdkPrefs.instance;
                    codePrefs.putCached("ixtafen_sdk_first_version_code", firstVersionCode);
                    // The cache is updated at once and the SharedPreferences write is posted to
                    // run asynchronously.
                    AsyncRunner.post(new PrefsWriteTask(codePrefs, "ixtafen_sdk_first_version_code", firstVersionCode, 1));
                    SdkPrefs.putString("ixtafen_sdk_first_version_name", firstVersionName);
                    // The first date and time are written only once; when a date already exists it
                    // takes the place of today, so appInfo.firstDate keeps the original value.
                    if (firstDate.isEmpty()) {
                        SdkPrefs.putString("ixtafen_sdk_first_date", today);
                        SdkPrefs firstTimePrefs = SdkPrefs.instance;
                        firstTimePrefs.putCached("ixtafen_sdk_first_time", currentTimeMillis);
                        AsyncRunner.post(new PrefsWriteTask(firstTimePrefs, "ixtafen_sdk_first_time", currentTimeMillis, 0));
                    } else {
                        today = firstDate;
                    }
                    SdkPrefs.putString("ixtafen_sdk_first_chennel", firstChannel);
                    SdkPrefs.putString("ixtafen_sdk_uuid", uuid);
                } else {
                    // After the install was recorded, appInfo.firstDate is the stored date, which
                    // is empty if none was ever saved.
                    today = firstDate;
                }
                appInfo.firstVersionName = firstVersionName;
                appInfo.firstDate = today;
                localConfig.init(context);
            }
            FileDownloader.init(context);
            // Stored flags override the static values only when present; anything other than
            // "true", ignoring case, parses as false.
            String isTest = SdkPrefs.getString("ixtafen_ad_is_test", null);
            if (isTest != null) {
                test = Boolean.parseBoolean(isTest);
            }
            String isDebug = SdkPrefs.getString("ixtafen_ad_is_debug", null);
            if (isDebug != null) {
                debug = Boolean.parseBoolean(isDebug);
            }
            // The persisted cache is restored only into an empty map, so entries already in memory
            // are not overwritten.
            if (cacheMap.isEmpty()) {
                String str = SdkPrefs.getString("ixtafen_ad_config_cache", null);
                if (str != null && !str.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(str);
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // Each entry is an object with optional url, urlTest, time and
                            // timeTest; a missing or mistyped field leaves null or 0, while an
                            // entry that is not an object ends the loop, keeping the entries read
                            // before it.
                            JSONObject obj = json.getJSONObject(key);
                            String url = null;
                            if (obj.has("url")) {
                                try {
                                    url = obj.getString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            String urlTest = null;
                            if (obj.has("urlTest")) {
                                try {
                                    urlTest = obj.getString("urlTest");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            long time = 0;
                            if (obj.has("time")) {
                                try {
                                    time = obj.getLong("time");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            long timeTest = 0;
                            if (obj.has("timeTest")) {
                                try {
                                    timeTest = obj.getLong("timeTest");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            AdConfigCache cache = new AdConfigCache(key);
                            cache.url = url;
                            cache.urlTest = urlTest;
                            cache.time = time;
                            cache.timeTest = timeTest;
                            cacheMap.put(key, cache);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The remote load runs asynchronously, so getUrl() calls made right after init() can
            // find loadState at 1 or 2 and only register their callback.
            AsyncRunner.post(IxtafenAdConfig::loadConfig);
        }

    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 设置远程配置缓存时间
     *
     * @param seconds 秒
     */
    public static void setConfigCacheTime(int seconds) {
        // The multiplication is done in long so large inputs do not overflow, e.g. 3,000,000
        // seconds gives 3,000,000,000 ms, beyond the int range.
        IxtafenAdConfig.configCacheTime = seconds * 1000L;
    }

    /**
     * 设置测试环境
     */
    public static void setTest(boolean isTest) {
        IxtafenAdConfig.test = isTest;
    }

    public static boolean isTest() {
        return test;
    }

    /**
     * 获取推广链接
     *
     * @param adType   类型
     * @param callback 返回结果
     */
    public static void getUrl(@AdType String adType, UrlCallback callback) {
        // The callback is registered before the state check, so in states 1 and 2 it is answered
        // when a later load completes.
        synchronized (urlCallbacks) {
            urlCallbacks.put(adType, callback);
        }
        switch (loadState) {
            case 1:
                // 规则配置未加载
                break;
            case 2:
                // 规则配置加载中
                break;
            // The rule key is built from the type, e.g. adType "x" reads the rule "ad_x_url".
            case 3:
                // 规则配置已加载
                callback.onResult(RuleConfig.getValueInfo("ad_" + adType + "_url"));
                break;
            // The reload started here answers the registered callback when it finishes; once five
            // attempts have been made it returns without loading.
            case 4:
                // 规则配置加载失败
                loadConfig();
                break;
        }
    }

    public static void loadConfig() {
        // The attempt cap is static and counts successes, failures and the missing-app-id case
        // alike.
        if (retryCount >= 5) {
            return;
        }
        // Only the unloaded and failed states start a download, so calls during a load or after
        // success return here.
        if (loadState != 1 && loadState != 4) {
            return;
        }
        retryCount++;
        String appId = SdkCore.getAppId();
        if (appId == null || appId.isEmpty()) {
            IxtafenLog.logLibError("IxtafenAd", "IxtafenAppId不能为空");
            loadState = 4;
            // Iterating over a copy of the key set lets a callback register another type through
            // getUrl() without breaking the loop.
            for (String adType : new HashMap<>(urlCallbacks).keySet()) {
                UrlCallback callback = urlCallbacks.get(adType);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
            return;
        }
        // The rules file lives under configBaseUrl, e.g. appId "a1" gives configBaseUrl +
        // "/apps/a1/ads.json".
        String cdnUrl = configBaseUrl + "/apps/" + appId + "/ads.json";
        if (debug) {
            IxtafenLog.logLibInfo("IxtafenAd", cdnUrl);
        }
        FileDownloader downloader = new FileDownloader();
        downloader.setCacheFactory(new FileDownloader.CacheFactory() {});
        // State 2 is set before download() starts, so a loadConfig() call made during the download
        // returns early.
        loadState = 2;
        downloader.download(cdnUrl, (info, result) -> {
            // Status 2 is handled as a finished download and -1 as a failure; any other status
            // leaves loadState at 2, so later loadConfig() calls return early.
            switch (result.status) {
                case 2:
                    String content = FileUtils.FileReader.readFileText(info.path);
                    boolean test = IxtafenAdConfig.test;
                    if (content == null) {
                        IxtafenLog.logLibError("IxtafenAd", "空的内推广告规则配置");
                    } else {
                        try {
                            JSONObject json = new JSONObject(content);
                            RuleConfig.loadConfig(json, test);
                        } catch (Exception e) {
                            IxtafenLog.logLibError("IxtafenAd", "解析内推广告规则配置失败", e);
                        }
                    }
                    // The state becomes 3 even when the file was empty or failed to parse, so
                    // getUrl() then answers from RuleConfig without reloading.
                    loadState = 3;
                    // 通知结果
                    HashMap<String, UrlCallback> map = new HashMap<>(urlCallbacks);
                    // Each registered type receives its own rule value; the loop runs over a
                    // snapshot copy, so callbacks that call getUrl() cannot change it mid-loop.
                    for (String adType : map.keySet()) {
                        ValueInfo info2 = RuleConfig.getValueInfo("ad_" + adType + "_url");
                        if (info2 != null) {
                            info2.getString();
                        }
                        UrlCallback callback = map.get(adType);
                        if (callback != null) {
                            callback.onResult(info2);
                        }
                    }
                    IxtafenLog.logLibInfo("IxtafenAd", "解析内推广告路由成功");
                    // 保存本地
                    synchronized (IxtafenAdConfig.class) {
                        // Synchronizing on the class serializes writes of the cache JSON, which
                        // uses the same layout init() reads back.
                        JSONObject object = new JSONObject();
                        for (String key : cacheMap.keySet()) {
                            AdConfigCache cache = cacheMap.get(key);
                            if (cache == null) {
                                continue;
                            }
                            JSONObject item = new JSONObject();
                            try {
                                item.put("url", cache.url);
                                item.put("urlTest", cache.urlTest);
                                item.put("time", cache.time);
                                item.put("timeTest", cache.timeTest);
                                object.put(key, item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        SdkPrefs.putString("ixtafen_ad_config_cache", object.toString());
                    }
                    break;
                case -1:
                    // A failed download sets state 4, so the next getUrl() tries again up to the
                    // attempt cap, and every waiting callback gets null.
                    loadState = 4;
                    for (String adType : new HashMap<>(urlCallbacks).keySet()) {
                        UrlCallback callback = urlCallbacks.get(adType);
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                    break;
                default:
                    break;
            }
        });

    }

}
