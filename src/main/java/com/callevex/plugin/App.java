/*
 * Application subclass that prepares the process before any activity runs. It installs multidex,
 * registers an exception-handling lifecycle callback, and then returns early unless it is running
 * in the app's main process. In the main process it configures the ad SDK agent, reads a debug
 * flag from manifest meta-data, and starts several SDKs by hand. Analytics, attribution and event
 * tracking start only when the stored policy-acceptance flag is set. initAnalytics is public and
 * takes a Context, so it can also be called after that flag changes.
 */
package com.callevex.plugin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.ixtafen.ad.card.IxtafenAdCard;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.facebook.FacebookSdk;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.utils.DataUtil;
import com.ironsource.lifecycle.IronsourceLifecycleProvider;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.PicassoProvider;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vungle.warren.utility.ActivityManager;
import com.ralvodex.sdk.BaseApplication;
import com.ralvodex.sdk.SDKAgent;
import com.ralvodex.sdk.TaskActiveListener;

import java.util.HashMap;
import java.util.List;

import firebase.FirebaseApp;
import firebase.FirebaseOptions;

import config.AppConfigHolder;

public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate touches any SDK class.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/callevex/plugin/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Registered before the process check, so every process of the app gets this callback, not
        // only the main one.
        registerActivityLifecycleCallbacks(new FixExceptionHandler());
        // Secondary processes stop here, so none of the SDK setup below runs in them.
        if (!isMainProcess()) return;
        BaseApplication.init(this);
        SDKAgent.setHomeShowInterstitial(false);
        SDKAgent.setVersionCheckEnable(false);
        SDKAgent.setTransparentNavBar(true);
        SDKAgent.autoShowPolicy(false);
        SDKAgent.setPolicyResult(true);
        SDKAgent.setAge(16);
        SDKAgent.setDelayLoadAdsTime(1);
        // The reward callback receives the context and a count, but this listener does nothing
        // with them.
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int count) {
            }
        });

        // If the package lookup fails, or the manifest has no meta-data bundle (a
        // NullPointerException), the exception is swallowed and debug mode stays off.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData.getBoolean("APP_DEBUG", false)) {
                SDKAgent.setDebug(true);
            }
        } catch (Exception ignored) {
        }
        initSdkByProvider();
        // The ".ads" preference defaults to false, so a fresh install with no stored consent skips
        // all analytics setup here.
        if (getSharedPreferences(".ads", Context.MODE_PRIVATE).getBoolean("isAcceptPolicy2", false)) {
            initAnalytics(App.this);
        }
    }

    /**
     * Starts SDKs directly that would otherwise initialise themselves, including two started
     * through their content providers.
     */
    @SuppressLint("RestrictedApi")
    private void initSdkByProvider() {
        FacebookSdk.sdkInitialize(App.this);
        // Holding FirebaseApp.LOCK keeps the existence check and the creation together. An
        // existing default instance is reused, and if no options are found in resources only a
        // warning is logged and Firebase stays uninitialised.
        synchronized (FirebaseApp.LOCK) {
            if (FirebaseApp.INSTANCES.containsKey("[DEFAULT]")) {
                FirebaseApp.getInstance();
            } else {
                FirebaseOptions options = FirebaseOptions.fromResource(App.this);
                if (options == null) {
                    Log.w("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project.");
                } else {
                    FirebaseApp.initializeApp(App.this, options);
                }
            }
        }
        DynamicLoaderFactory.initialize(App.this, null, null, true);
        ActivityManager.getInstance().init(App.this);
        // ContentProvider.attachInfo calls the provider's onCreate, so the provider's own startup
        // logic runs without the system creating the provider.
        new PicassoProvider().attachInfo(App.this, null);
        new IronsourceLifecycleProvider().attachInfo(App.this, null);
    }

    /**
     * Finds the running-process entry with this pid and treats it as main only if its name equals
     * the package name, the default process name. A null list counts as main; a missing pid counts
     * as not main.
     */
    private boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        android.app.ActivityManager at = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfos
                = at.getRunningAppProcesses();
        if (processInfos == null) {
            return true;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid) {
                return getPackageName().equals(processInfo.processName);
            }
        }
        return false;
    }

    /**
     * Sets up the ad-card SDK, the YF data agent, Adjust, and the Umeng SDKs, in that order. It
     * also registers activity lifecycle callbacks for each one that needs them.
     */
    public void initAnalytics(Context context) {
        // Writes into the shared holder's config before IxtafenAdCard.init reads it.
        SdkLocalConfig config = AppConfigHolder.localConfig;
        config.setChannel("Google Play");
        config.setIxtafenAppId("YOUR_IXTAFEN_APP_ID");
        IxtafenAdCard.init(context);
        IxtafenAdCard.setGlobalVariable("pos", 0);
        // Either system switch turns on YF data agent logging; both off leaves the default.
        if (Utils.isSystemSwitchOn("debug.sdkx.test") || Utils.isSystemSwitchOn("debug.ixtafen.test"))
            YFDataAgent.setLogSwitch(true);
        // The success callback runs asynchronously. The user properties and
        // IxtafenAdCard.initYFDataAgent are handled only after the agent reports it is ready.
        YFDataAgent.init(context, new AcquInitCallBack() {

            @Override
            public void onInitFailed(String msg) {
                Log.i("YFEvent", "onInitFailed " + msg);
            }

            @Override
            public void onInitSuccess() {
                DataUtil.getCache().putString("APP_STORE", "Google Play");
                Log.i("YFEvent", "onInitSuccess");

                HashMap<String, Object> map = new HashMap<>();
                map.put("first_channel", "Google Play");
                // trackUserSetOnce keeps the first value ever stored for first_channel, while
                // trackUserSet below overwrites latest_channel and sign_hash on every successful
                // init.
                YFDataAgent.trackUserSetOnce(map);

                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("latest_channel", "Google Play");
                map2.put("sign_hash", Utils.getSignHash(App.this));
                YFDataAgent.trackUserSet(map2);

                Log.i("YFEvent", "first_channel: Google Play, latest_channel: Google Play");
                IxtafenAdCard.initYFDataAgent();
            }
        });

        boolean isTest = Utils.getSystemProperty("debug.ixtafen.test").equals("1");
        // When debug.ixtafen.test is "1", Adjust reports to the sandbox environment instead of
        // production.
        AdjustConfig adjustConfig = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", isTest ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Verbose Adjust logs turn on in test mode or when debug.ixtafen.log is "1".
        if (isTest || Utils.getSystemProperty("debug.ixtafen.log").equals("1")) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
        }
        // Each attribution change pushes the Adjust tracker name and device id to the YF agent as
        // overwriting user properties.
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("adjust_tracker_name", attribution.trackerName);
                map2.put("adjust_id", attribution.adid);

                Log.i("YFEvent", "adjust_tracker_name: " + attribution.trackerName + ", adjust_id: " + attribution.adid);
                YFDataAgent.trackUserSet(map2);
            }
        });
        Adjust.onCreate(adjustConfig);

        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        // The YF and Umeng callbacks receive the game activity's class name, so they can tell that
        // activity apart from others.
        registerActivityLifecycleCallbacks(new YFLifecycleCallbacks("org.cocos2dx.javascript.AppActivity"));
        registerActivityLifecycleCallbacks(new UMLifecycleCallbacks("org.cocos2dx.javascript.AppActivity"));

        // Umeng is configured with a null push secret before the game agent is initialised on top
        // of it.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(context);
    }
}
