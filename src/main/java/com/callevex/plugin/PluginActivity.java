/*
 * Acts as the native host of a Cocos2d-x JavaScript game. Plugin.setApi(this) registers it so
 * script calls to ads, billing, analytics, deep links, asset packs, policy and feedback dialogs
 * land in this one instance. Results go back to script as JavaScript strings built by sendMessage
 * and emitEvent; evalCmd queues them on the GL thread. Purchase state is shared across the Billing
 * callbacks through several fields (lastSku, fromUserRequest, consumableTokenSkuMap, pendingSkus,
 * isRestorePurchaseCalled) and the consumeFailed and skuToken preference files. onCreate must run
 * before any callback, because it creates the preferences, billing and firebaseTrack that those
 * callbacks read.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import policy.NetworkErrorDialog;
import policy.PrivacyPolicyDialog;
import policy.FirstTimeAction;

import callbacks.PolicyListener;

import app.policy.PolicyStateStore;

import analytics.AnalyticsTracker;


import app.feedback.FeedbackClickListener;
import app.feedback.FeedbackDialog;
import app.feedback.FeedbackHelper;
import app.feedback.RecoveryDialog;

import feedback.ui.FeedbackCache;

import crash.CrashReporter;

import inappreview.ReviewClient;
import inappreview.ReviewService;

import playcore.AssetPackClient;
import playcore.AssetPackClientFactory;
import playcore.AssetPackComponent;
import playcore.AssetPackStateListener;
import playcore.PackLocation;
import playcore.PackStates;
import playcore.ServiceException;
import playcore.ServiceTaskListener;

import serviceconn.ServiceConnectionManager;
import serviceconn.ServiceLogger;
import serviceconn.ServiceTask;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.ixtafen.ad.card.IxtafenAdCard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.game.UMGameAgent;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.sdk.InitCallback;
import com.ralvodex.sdk.SDKAgent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Ref;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Api for calls from script, plus the listener interfaces of Billing, the volume
 * observer and the asset pack client, so every callback reaches this same activity.
 */
public class PluginActivity extends Cocos2dxActivity implements Api,
        AudioStreamVolumeObserver.OnAudioStreamVolumeChangedListener,
        Billing.OnPurchasesUpdateListener, Billing.OnConsumeListener,
        Billing.OnBillingSetupFinishListener, Billing.OnSkuDetailsListener,
        Billing.OnPurchaseHistoryListener, AssetPackStateListener {
    /**
     * The single asset pack this activity queries, fetches and cancels; handleInitAssetsPackResult
     * also uses it as the key into the returned pack states.
     */
    private static final String PACK_NAME = "on_demand_pack";
    /**
     * Placement key passed to every SDKAgent availability and show call; nothing in this class
     * reassigns it, so all queries use "pause".
     */
    private String adPage = "pause";
    public Billing billing;
    /**
     * Set by launchPurchase. onPurchasesUpdated falls back to it when a callback carries no
     * purchase, both to recover an already-owned item and to track a failed purchase.
     */
    private String lastSku;
    /**
     * Skus collected from purchase history responses; entries are appended and this class never
     * clears the list.
     */
    private List<String> purchasedList;
    /**
     * Filled from R.array.consumable_skus in onCreate; it decides whether a bought sku is consumed
     * again or reported as owned.
     */
    private HashSet<String> consumableSet;
    /**
     * Maps a purchase token to its sku while a consume is outstanding, so onConsumeResponse can
     * store a failed token under the right sku.
     */
    private ConcurrentHashMap<String, String> consumableTokenSkuMap;
    /**
     * Holds sku to token for consumes that failed. onBillingSetupFinished retries every entry, and
     * removeConsumeFailed deletes an entry once its consume succeeds.
     */
    private SharedPreferences consumeFailedPrefs;
    /**
     * Holds sku to token from purchase history; it is the second fallback for a consumable
     * reported as already owned with no purchase attached.
     */
    private SharedPreferences skuTokenPrefs;
    /**
     * Set by launchPurchase and cleared by the next OK update. Together with the pending check, it
     * decides whether an OK update is reported to script as purchaseSuccess.
     */
    private boolean fromUserRequest;
    public List<SkuDetails> skuDetails;
    public BroadcastReceiver receiver;
    public BroadcastReceiver policyReceiver;
    /**
     * Read from the .ads preferences in onCreate; showPolicyDialog tests it to decide whether
     * loading the main scene must wait for the policy broadcast.
     */
    public boolean isPolicyAccept;
    /**
     * Set by showInterstitial(true) and cleared by the next interstitial onAdShow, which sends one
     * extra Adjust event while it is set.
     */
    public boolean isRewardInterstitial = false;
    /**
     * Deferred work run once by the policy receiver; showPolicyDialog stores the main-scene load
     * here.
     */
    public Runnable pendingAction;
    public long resumeTime = 0;
    public YFTrack yfTrack;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * White full-screen view added above the GL surface in onPostCreate; it stays until script
     * calls removeOverlay.
     */
    public View overlay;
    /**
     * Becomes true only after billing setup returns OK; until then launchPurchase does nothing.
     */
    private boolean billingAvailable;
    /**
     * Once restorePurchase has requested history, pending skus found in that history are reported
     * at once instead of being queued in pendingSkus.
     */
    private boolean isRestorePurchaseCalled;

    /**
     * Stays -1 until a deep link passes every check in handleDLink; after that it holds the link's
     * reward count, or 2 when that count is missing or not a number.
     */
    private int dLinkRewardCount = -1;
    private String dLinkId = "";

    public FirebaseTrack firebaseTrack;
    private String version;

    public AssetPackClient assetPackManager;

    private SharedPreferences miscPrefs;

    /**
     * True only during the one second after showVideo starts a video; onAdError resets it when an
     * error arrives inside that window.
     */
    private boolean reportAdError = false;

    /**
     * Created when the activity is constructed, so it posts to the main looper; showVideo uses it
     * for its timeout. onCreate declares a local handler with the same name.
     */
    private Handler handler = new Handler();
    private boolean isMoreGameInited = false;

    /**
     * Creates the purchase collections here, before onCreate, so billing callbacks never see them
     * as null.
     */
    public PluginActivity() {
        purchasedList = new ArrayList<>();
        consumableSet = new HashSet<>();
        consumableTokenSkuMap = new ConcurrentHashMap<>();
    }

    /**
     * Started in onStart and stopped in onStop; it reports volume raises to
     * onAudioStreamVolumeChanged.
     */
    public AudioStreamVolumeObserver audioStreamVolumeObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so script calls made while the rest of onCreate runs already reach
        // this instance.
        Plugin.setApi(this);
        // initAssetsPack calls getAssetPath, and an empty path there starts the pack state
        // listener.
        initAssetsPack();
        audioStreamVolumeObserver = new AudioStreamVolumeObserver(this);
        // Mode 0 is a private preferences file; the isAcceptPolicy2 flag read here is written by
        // the policy receiver below.
        SharedPreferences preferences = getSharedPreferences(".ads", 0);
        isPolicyAccept = preferences.getBoolean("isAcceptPolicy2", false);
        // The receiver is registered only while the policy is unaccepted. It unregisters itself on
        // the first broadcast (or on destroy), so acceptance, analytics init and pendingAction run once.
        if (!isPolicyAccept) {
            policyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unregisterReceiver(this);
                    policyReceiver = null;
                    // Acceptance is persisted, so later launches read true and skip registering
                    // this receiver.
                    getSharedPreferences(".ads", 0).edit().putBoolean("isAcceptPolicy2", true).apply();
                    ((App) getApplicationContext()).initAnalytics(PluginActivity.this);
                    if (pendingAction != null) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                }
            };
            registerReceiver(policyReceiver, new IntentFilter("APPLOVIN_INITIALIZED"));
        }

        consumeFailedPrefs = getSharedPreferences(".consumeFailedPrefs", 0);
        skuTokenPrefs = getSharedPreferences(".skuTokenPrefs", 0);
        miscPrefs = getSharedPreferences(".misc", 0);

        // On the first run both stored keys are missing, so the current time and version are
        // written together. Later runs read the stored install time back, so installTime stays
        // fixed across launches.
        long installTime = miscPrefs.getLong("_installTime", System.currentTimeMillis());
        String installVersion = miscPrefs.getString("_installVersion", "");
        if (TextUtils.isEmpty(installVersion)) {
            SharedPreferences.Editor editor = miscPrefs.edit();
            editor.putString("_installVersion", getVersion());
            editor.putLong("_installTime", installTime);
            editor.apply();
        }
        // Forwards ad lifecycle callbacks to script through sendMessage, and to Firebase, Adjust
        // and Firebase-backed analytics through firebaseTrack and onAdjustEvent.
        SDKAgent.setAdListener(new SimpleAdListener() {

            // Loaded once when the listener is created and written back by trackCount, so the
            // count survives restarts.
            private int rewardCount = miscPrefs.getInt("rewardCount", 0);
            public SparseArray<String> array;

            {
                array = new SparseArray<>();
                array.put(3, "4xl877");
                array.put(4, "rhmby1");
                array.put(5, "csj2sn");
                array.put(6, "tzafcj");
                array.put(7, "9tgty8");
                array.put(8, "1dgecr");
                array.put(10, "qv22r5");
                array.put(12, "2f46s5");
                array.put(15, "kmli5f");
            }

            // Replaces null ad fields with empty strings so every callback parameter has a value,
            // then sends one Adjust event carrying the ad's id, type, network, page, the event
            // name and the current time in whole seconds.
            public void adLtv(AdBase baseAd, String event) {
                if (baseAd.type == null) {
                    baseAd.type = "";
                }
                if (baseAd.page == null) {
                    baseAd.page = "";
                }
                if (baseAd.name == null) {
                    baseAd.name = "";
                }
                if (baseAd.adId == null) {
                    baseAd.adId = "";
                }
                AdjustEvent adjustEvent = new AdjustEvent("lke63s");
                adjustEvent.addCallbackParameter("ad_pid", baseAd.adId);
                adjustEvent.addCallbackParameter("ad_adtype", baseAd.type);
                adjustEvent.addCallbackParameter("ad_adnet", baseAd.name);
                adjustEvent.addCallbackParameter("ad_page", baseAd.page);
                adjustEvent.addCallbackParameter("ad_event", event);
                adjustEvent.addCallbackParameter("ad_date", ((int) (System.currentTimeMillis() / 1000)) + "");
                Adjust.trackEvent(adjustEvent);
            }

            @Override
            public void onAdClicked(AdBase ad) {
                super.onAdClicked(ad);
                // Only video clicks are forwarded to script; clicks on other ad types go to
                // analytics alone.
                if ("video".equals(ad.type)) {
                    sendMessage("onRewardVideoClick", "yy_ad_reward_show");
                }
                firebaseTrack.trackAdEvent("onAdClicked", ad);
            }

            @Override
            public void onAdClosed(AdBase ad) {
                super.onAdClosed(ad);
                sendMessage("onAdClosed", ad.type);
                firebaseTrack.trackAdEvent("onAdClosed", ad);
            }

            @Override
            public void onAdError(AdBase ad, String setting, Exception e) {
                super.onAdError(ad, setting, e);
                if (reportAdError) {
                    reportAdError = false;
                }
            }

            @Override
            public void onAdShow(AdBase ad) {
                super.onAdShow(ad);
                // Video and interstitial shows are counted and forwarded separately; other ad
                // types are only tracked through firebaseTrack.
                if ("video".equals(ad.type)) {
                    onUmengEvent("yy_all_ad_reward_time");
                    sendMessage("onRewardVideoShow", "yy_ad_reward_show");
                } else if ("interstitial".equals(ad.type)) {
                    onUmengEvent("yy_all_ad_popup_time");
                    sendMessage("onPopupAdShow", "yy_ad_popup_show");
                    onAdjustEvent("332i6q");
                    if (isRewardInterstitial) {
                        onAdjustEvent("s020x0");
                        isRewardInterstitial = false;
                    }
                }
                firebaseTrack.trackAdEvent("onAdShow", ad);
            }

            @Override
            public void onAdStartLoad(AdBase ad) {
                super.onAdStartLoad(ad);
            }

            @Override
            public void onRewarded(AdBase ad) {
                super.onRewarded(ad);
                // Script receives onReward with "true" for every rewarded callback, while the
                // Adjust event below is sent only for video ads.
                sendMessage("onReward", Boolean.TRUE.toString());
                if ("video".equals(ad.type)) {
                    onAdjustEvent("sjahyg");
                }
                firebaseTrack.trackAdEvent("onRewarded", ad);
                trackCount();
            }

            // Counts rewards up to 40. For example, when the stored count is 2 it becomes 3,
            // array.get(3) returns a token and that event is sent. At count 9 no token exists, so
            // only the Firebase call runs, with milliseconds since install. Once the count reaches
            // 40, nothing more is counted or tracked.
            public void trackCount() {
                if (rewardCount < 40) {
                    SharedPreferences.Editor editor = miscPrefs.edit();
                    rewardCount++;
                    editor.putInt("rewardCount", rewardCount);
                    editor.apply();

                    String token = array.get(rewardCount, "");
                    if (!TextUtils.isEmpty(token)) {
                        onAdjustEvent(token);
                    }

                    firebaseTrack.trackVideoComplete(rewardCount, System.currentTimeMillis() - installTime);
                }
            }
        });

        // Local handler that shadows the field; the fallback timer and the InitCallback both use
        // it.
        Handler handler = new Handler();
        // A one-element array lets both anonymous classes flip the same flag, so whichever of the
        // timeout or init end comes first loads ads and the other does nothing.
        boolean[] inited = new boolean[]{false};
        // Fallback: ads are loaded after 3000 ms even if SDK initialisation never reports its end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!inited[0]) {
                    inited[0] = true;
                    SDKAgent.onLoadAds(PluginActivity.this);
                }
            }
        }, 3000);
        SDKAgent.onCreate(this, new InitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                if (!inited[0]) {
                    inited[0] = true;
                    // Removes the pending 3000 ms fallback before posting the load, so a single
                    // load is queued.
                    handler.removeCallbacksAndMessages(null);
                    // Posting through a handler created in onCreate runs the load on the main
                    // thread, whatever thread onEnd is called on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SDKAgent.onLoadAds(PluginActivity.this);
                        }
                    });
                }
            }
        });

        // Billing receives this activity, which implements all of its listener interfaces;
        // purchases stay disabled until onBillingSetupFinished reports OK.
        billing = new Billing(this);

        String[] consumables = getResources().getStringArray(R.array.consumable_skus);
        consumableSet.addAll(Arrays.asList(consumables));

        // Created here but registered only between onStart and onStop for ACTION_POWER_CONNECTED;
        // each broadcast emits "charge" to script.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                emitEvent("charge");
            }
        };
        final View view = getGLSurfaceView();
        if (view != null) {
            // The back key on the GL view goes to script as keyBack, and returning true stops the
            // default handling.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        sendMessage("back", "keyBack");
                        return true;
                    }
                    return false;
                }
            });
        }
        // From API 28 on, the window is laid out into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setFlags(512, 512);
        }

        // firebaseTrack is assigned only here, and the ad listener above dereferences it in its
        // callbacks, so those callbacks rely on onCreate having finished.
        yfTrack = new YFTrack();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseTrack = new FirebaseTrack(this, firebaseAnalytics, miscPrefs, yfTrack);
        version = getVersion();

        // Handles a deep link in the launch intent; later links arrive through onNewIntent.
        handleDLink(getIntent());
    }

    /**
     * Accepts a link whose q parameter is a Base64-encoded query string. It reads linkid, expire
     * and reward from that string, drops links that are expired or have no linkid, and passes the
     * rest to script. For example, with expire "0314" on 15 March, m1 and m2 are both 3 and 15 is
     * greater than 14, so the link is ignored. "0401" on the same day is accepted. Only month and
     * day are compared.
     */
    private void handleDLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String q = uri.getQueryParameter("q");
        if (TextUtils.isEmpty(q)) {
            return;
        }
        q = new String(Base64.decode(q, Base64.DEFAULT));
        // The decoded text becomes the query of a parseable URI, so getQueryParameter can read its
        // fields.
        uri = Uri.parse("http://a.com?" + q);
        q = uri.getQueryParameter("linkid");
        String expire = uri.getQueryParameter("expire");
        if (!TextUtils.isEmpty(expire) && expire.length() == 4) {
            Calendar calendar = Calendar.getInstance();
            int m1 = calendar.get(Calendar.MONTH) + 1;
            // An unparsable month defaults to 12 and an unparsable day to 31, which keeps the link
            // valid until the end of the year.
            int m2 = parseNumberSafe(expire.substring(0, 2), 12);
            int d1 = calendar.get(Calendar.DAY_OF_MONTH);
            int d2 = parseNumberSafe(expire.substring(2), 31);
            if (((m1 == m2) && (d1 > d2)) || (m1 > m2)) {
                return;
            }
        }
        if (TextUtils.isEmpty(q)) {
            return;
        }
        String reward = uri.getQueryParameter("reward");
        // A missing reward is null, which makes Integer.parseInt throw, so the count falls back to
        // 2.
        dLinkRewardCount = parseNumberSafe(reward, 2);
        dLinkId = q;
        // The link id comes from outside the app, so it is escaped before being placed in a JS string literal
        String safeLinkId = q.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Script is told immediately; getDLinkId and getDLinkRewardCount return the same values
        // for later polling.
        evalCmd(String.format(Locale.US, "cc.systemEvent.emit('onDLink', '%s', %d)", safeLinkId, dLinkRewardCount));
    }

    /**
     * Returns defaultValue whenever parsing fails, including for a null string, which
     * Integer.parseInt also rejects with NumberFormatException.
     */
    public int parseNumberSafe(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Module names that decide which exception type reportException records, so each group of
     * JavaScript errors shows up under its own class in crash reports.
     */
    private static final List<String> SECOND_MODULES = Arrays.asList("detective,fools,Mom,spring,storm".split(","));
    private static final List<String> THIRD_MODULES = Arrays.asList("brainBattleGame,brainBattleLobby,idleBrain_bundles,themeGame,themeHomeList".split(","));

    /**
     * Records a typed exception with the crash reporter and logs a js_error event. line_number is
     * put before the message is parsed as JSON, so a non-JSON message still yields an event with
     * module, version and line_number but no message. If findLineNumber throws, both fields are
     * left out.
     */
    @Override
    public void reportException(String module, String message) {
        Exception e;
        if (Objects.equals(module, "main")) {
            e = new MainJsException(message);
        } else if (SECOND_MODULES.contains(module)) {
            e = new SecondJsException(message);
        } else if (THIRD_MODULES.contains(module)) {
            e = new ThirdJsException(message);
        } else {
            e = new OtherJsException(message);
        }

        CrashReporter.getInstance().recordException(e);

        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putString("version", getVersion());
        try {
            bundle.putInt("line_number", findLineNumber(message));
            bundle.putString("message", new JSONObject(message).getString("message"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        FirebaseAnalytics.getInstance(this).logEvent("js_error", bundle);
    }

    /**
     * Finds the first ']' and skips to the first digit after it, then reads the run of digits. For
     * example, "[app.js]:42 x" gives 42. It returns -1 when there is no ']' past index 0 or no
     * digit follows it. A digit run too long for an int makes parseInt throw to the caller.
     */
    public int findLineNumber(String message) {
        int index = message.indexOf("]");
        if (index > 0) {
            // 文件名结束后立即斜括号后是行数
            int startIndex = index;
            while (startIndex < message.length() && !Character.isDigit(message.charAt(startIndex))) {
                startIndex++;
            }
            int endIndex = startIndex;
            while (endIndex < message.length() && Character.isDigit(message.charAt(endIndex))) {
                endIndex++;
            }
            // endIndex can never exceed the length, so whether a digit was found is decided by the
            // first test alone.
            if (startIndex < message.length() && endIndex <= message.length()) {
                String lineNumberStr = message.substring(startIndex, endIndex);
                return Integer.parseInt(lineNumberStr);
            }
        }
        return -1;
    }

    /**
     * The four subclasses carry only the message; their class names are what separate the module
     * groups in crash reports.
     */
    public static final class MainJsException extends Exception {
        public MainJsException(String msg) {
            super(msg);
        }
    }

    public static final class SecondJsException extends Exception {
        public SecondJsException(String msg) {
            super(msg);
        }
    }

    public static final class ThirdJsException extends Exception {
        public ThirdJsException(String msg) {
            super(msg);
        }
    }

    public static final class OtherJsException extends Exception {
        public OtherJsException(String msg) {
            super(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when the policy broadcast never arrived; the receiver sets the field to
        // null after unregistering itself, so it is never unregistered twice.
        if (policyReceiver != null) unregisterReceiver(policyReceiver);
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key still reaches super so the volume changes. onAudioStreamVolumeChanged emits the
        // same event when the observer reports a raise.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            emitEvent("vol+");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can receive new intents while running, so each new deep link is processed
        // like the launch intent.
        handleDLink(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKAgent.onPause(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Keeps the screen on for the whole game session and covers the GL surface with the
        // overlay until script removes it.
        getGLSurfaceView().setKeepScreenOn(true);
        overlay = new View(this);
        overlay.setBackgroundColor(Color.WHITE);
        addContentView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * For each record in the PURCHASED state, stores the first sku in purchasedList and its token
     * in skuTokenPrefs. A sku that Billing marks pending is either reported now, when
     * restorePurchase was requested, or queued in pendingSkus for the next restore. Script then
     * receives the whole accumulated list as comma-separated text. A non-OK code or an empty list
     * sends nothing.
     */
    @Override
    public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchaseHistoryRecordList) {
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()) {
                List<String> purchasedList = this.purchasedList;
                SharedPreferences.Editor editor = skuTokenPrefs.edit();
                for (Purchase purchase : purchaseHistoryRecordList) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        String sku = purchase.getSkus().get(0);
                        purchasedList.add(sku);
                        String token = purchase.getPurchaseToken();
                        editor.putString(sku, token);
                        if (billing.isPending(sku)) {
                            if (isRestorePurchaseCalled) {
                                sendMessage("purchaseSuccess", sku);
                                billing.removePending(sku);
                            } else {
                                pendingSkus.add(sku);
                            }
                        }
                    }
                }
                editor.apply();
                String result = TextUtils.join(",", purchasedList);
                sendMessage("purchaseHistory", result);
                log("purchaseHistory " + result);
            }
        }
    }

    /**
     * Only the first purchase and its first sku are used. ITEM_ALREADY_OWNED re-consumes a
     * consumable or reports a non-consumable as owned. OK reports purchaseSuccess for user-started
     * or pending purchases. Any other code only reaches the failure tracking at the end.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        String sku = null;
        String token = null;

        if (purchases != null && !purchases.isEmpty()) {
            Purchase purchase = purchases.get(0);
            sku = purchase.getSkus().get(0);
            token = purchase.getPurchaseToken();
        }

        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (TextUtils.isEmpty(sku)) {
                // Example: after launchPurchase("gems") the callback arrives with no purchase, so
                // sku becomes "gems" and the token comes from consumeFailedPrefs, or else from
                // skuTokenPrefs.
                if (!TextUtils.isEmpty(lastSku)) {
                    sku = lastSku;
                    token = consumeFailedPrefs.getString(sku, null);
                    if (token == null) {
                        token = skuTokenPrefs.getString(lastSku, null);
                    }
                }
            } else {
                // Recording the token lets onConsumeResponse store it as failed under this sku if
                // the consume below fails.
                if (!TextUtils.isEmpty(token) && consumableSet.contains(sku)) {
                    consumableTokenSkuMap.put(token, sku);
                }
            }

            if (!TextUtils.isEmpty(sku)) {
                if (consumableSet.contains(sku)) {
                    if (TextUtils.isEmpty(token)) {
                        token = consumeFailedPrefs.getString(sku, "");
                        if (TextUtils.isEmpty(token)) {
                            // Reverse lookup of the token-to-sku map; the first token whose sku
                            // matches is used.
                            for (Map.Entry<String, String> entry : consumableTokenSkuMap.entrySet()) {
                                if (entry.getValue().equals(sku)) {
                                    token = entry.getKey();
                                    break;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(token)) {
                        // Consuming the owned copy lets the consumable be bought again; with no
                        // token found, nothing is consumed.
                        billing.consumeAsync(token);
                    }

                } else {
                    // A non-consumable already owned is reported to script as purchase history, so
                    // script can treat it as bought.
                    sendMessage("purchaseHistory", sku);
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (!TextUtils.isEmpty(sku)) {
                boolean isPending = billing.isPending(sku);
                if (fromUserRequest || isPending) {
                    // Clearing the flag here means a later unsolicited OK update is reported only
                    // when its sku is still pending.
                    fromUserRequest = false;
                    sendMessage("purchaseSuccess", sku);
                    if (consumableSet.contains(sku)) {
                        // The token is mapped before consumeAsync, so a failing consume can still
                        // be tied back to this sku.
                        consumableTokenSkuMap.put(token, sku);
                        billing.consumeAsync(token);
                    }
                    SkuDetails skuDetails = getSkuDetails(sku);
                    if (skuDetails != null) {
                        // Tracking code 3 marks a completed purchase; this class also uses 2 for a
                        // launch, 4 for a cancel and 5 for any other non-OK code.
                        firebaseTrack.trackPurchase(purchases.get(0), skuDetails, 3);
                        onAdjustEvent("p9chwj");
                    }
                    if (isPending) {
                        billing.removePending(sku);
                    }
                }
            }
        }
        // Failure tracking needs a sku even when the callback carried none, so the last launched
        // sku stands in.
        if (TextUtils.isEmpty(sku)) {
            sku = lastSku;
        }
        if (!TextUtils.isEmpty(sku)) {
            SkuDetails skuDetails = getSkuDetails(sku);
            if (skuDetails != null) {
                if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    firebaseTrack.trackPurchase(null, skuDetails, 4);
                } else if (responseCode != BillingClient.BillingResponseCode.OK) {
                    firebaseTrack.trackPurchase(null, skuDetails, 5);
                }
            }
        }
        log("onPurchasesUpdated " + responseCode);
    }

    @Override
    public boolean isRealNameValid() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
        resumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * Caches the list for getSkuDetails and sends script a JSON array such as
     * [{"sku":"a","price":"$0.99","priceMicros":990000}]. A failure or an empty list leaves the
     * cache unchanged and sends nothing.
     */
    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        log("onSkuDetailsResponse " + responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                this.skuDetails = skuDetailsList;
                JSONArray array = new JSONArray();
                for (SkuDetails details : skuDetailsList) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("sku", details.getSku());
                        object.put("price", details.getPrice());
                        object.put("priceMicros", details.getPriceAmountMicros());
                        array.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                sendMessage("skuDetails", array.toString());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observer and power receiver are active only while the activity is started; onStop undoes
        // both.
        audioStreamVolumeObserver.start(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        audioStreamVolumeObserver.stop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that failure is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Logs the trim level to Firebase and as a crash key. At TRIM_MEMORY_MODERATE or
     * TRIM_MEMORY_COMPLETE it calls Utils.exitProcess instead of trimming caches.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Bundle levelBundle = new Bundle();
        levelBundle.putInt("level", level);
        firebaseAnalytics.logEvent("onTrimMemory", levelBundle);
        CrashReporter.getInstance().core.setCustomKey("onTrimMemory", Integer.toString(level));
        if (level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            Utils.exitProcess();
        }
    }

    /**
     * Logs a Firebase event despite the name. keys and values are comma lists paired by index. For
     * um_plus_game_use only game_level, game_item and game_amount are kept, renamed to level,
     * item_name and quantity; a number that fails to parse is dropped. For example, keys
     * "game_level,game_item" with values "5,coin" give level=5 and item_name=coin. Other events
     * copy every pair as a string.
     */
    @Override
    public void onUmengEvent(final String event, final String keys, final String values) {
        if (TextUtils.isEmpty(keys)) {
            onUmengEvent(event);
            return;
        }
        Map<String, String> map = new HashMap<>();
        String[] keyArray = keys.split(",");
        String[] valueArray = values.split(",");
        Bundle bundle = new Bundle();
        boolean isUmPlusGameUse = event.equals("um_plus_game_use");
        for (int i = 0; i < keyArray.length; i++) {
            map.put(keyArray[i], valueArray[i]);
            if (isUmPlusGameUse) {
                switch (keyArray[i]) {
                    case "game_level":
                        try {
                            bundle.putLong("level", Integer.parseInt(valueArray[i]));
                        } catch (Exception e) {
                        }
                        break;
                    case "game_item":
                        bundle.putString("item_name", valueArray[i]);
                        break;
                    case "game_amount":
                        try {
                            bundle.putLong("quantity", Integer.parseInt(valueArray[i]));
                        } catch (Exception e) {
                        }
                        break;
                }
            } else {
                bundle.putString(keyArray[i], valueArray[i]);
            }
        }
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Logs the event with no parameters.
     */
    @Override
    public void onUmengEvent(String event) {
        firebaseAnalytics.logEvent(event, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive flags are reapplied each time the window regains focus.
            hideSystemUI();
        }
    }

    /**
     * Pads the bottom of the Cocos frame by the adaptive banner height converted from dp to
     * pixels, so the game is not drawn under the banner. For example, 50 dp at density 2.75 gives
     * 137 px after the int cast. The view change runs on the UI thread.
     */
    @Override
    public void addBannerPlaceholder() {
        final Activity act = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameLayout.setPadding(0, 0, 0, (int) (MaxAdFormat.BANNER.getAdaptiveSize(act).getHeight() * getResources().getDisplayMetrics().density));
            }
        });
    }

    @Override
    public void checkRealName() {

    }

    @Override
    @RequiresApi(api = 21)
    public boolean checkNetwork() {
        // Returns the connection state immediately; when offline, the error dialog is posted to
        // the UI thread and shown afterwards.
        boolean networkConnected = Utils.isNetworkConnected(this);
        if (!networkConnected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new NetworkErrorDialog(PluginActivity.this).show();
                }
            });
        }
        return networkConnected;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Each touch is passed to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch("org.coco2dx", e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    public float elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Sends level_end with success 0. A name like "lv12" also yields level 12; a name without the
     * lv prefix, or with a non-numeric rest, yields only level_name.
     */
    @Override
    public void failLevel(String arg) {
        UMGameAgent.failLevel(arg);
        Bundle bundle = new Bundle();
        if (arg.startsWith("lv")) {
            try {
                bundle.putLong("level", Integer.parseInt(arg.substring(2)));
            } catch (Exception e) {
            }
        }
        bundle.putString("level_name", arg);
        bundle.putLong("success", 0);
        firebaseAnalytics.logEvent("level_end", bundle);
    }

    @Override
    public void finishLevel(String arg) {
        // Same parsing as failLevel, but with success 1.
        UMGameAgent.finishLevel(arg);
        Bundle bundle = new Bundle();
        if (arg.startsWith("lv")) {
            try {
                bundle.putLong("level", Integer.parseInt(arg.substring(2)));
            } catch (Exception e) {
            }
        }
        bundle.putString("level_name", arg);
        bundle.putLong("success", 1);
        firebaseAnalytics.logEvent("level_end", bundle);
    }

    /**
     * Returns "" when the pack has no location yet; initAssetsPack takes that empty result as the
     * cue to start listening for the pack.
     */
    @Override
    public String getAssetPath() {
        PackLocation pack = assetPackManager.getPackLocation();
        if (pack == null) {
            log("assetsFolderPath null");
            return "";
        }
        String path = pack.getAssetsPath();
        log("assetsFolderPath " + path);
        return path;
    }

    /**
     * Skus from history that were pending before any restore request; restorePurchase reports
     * them. Like every field initializer, it runs before the constructor body even though it is
     * declared here.
     */
    private Set<String> pendingSkus = new CopyOnWriteArraySet<>();

    @Override
    public String getChannel() {
        return "Google Play";
    }

    @Override
    public String getDLinkId() {
        return dLinkId;
    }

    @Override
    public int getDLinkRewardCount() {
        return dLinkRewardCount;
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * IPv4 text; no match or a SocketException gives "".
     */
    @Override
    public String getLanIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> ips = networkInterface.getInetAddresses();
                while (ips.hasMoreElements()) {
                    InetAddress address = ips.nextElement();
                    if (!address.isLoopbackAddress()) {
                        String ip = address.getHostAddress();
                        // only IPv4 addresses have four dot-separated parts
                        if (ip.split("\\.").length == 4) {
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException e) {
        }
        return "";
    }

    /**
     * Resolves a parameter in this order. An ab_ key returns Utils.abGroupTest when set. A key
     * ending in "on" can be overridden by a debug system property named after it. An ab_ key with
     * an AB test in firebaseTrack returns its stored value, first persisting the Remote Config
     * value when the test was not yet entered. Everything else returns the Remote Config value, or
     * "" for null.
     */
    @Override
    public String getOnlineParam(String key) {
        boolean abTest = key.startsWith("ab_");
        if (abTest && !TextUtils.isEmpty(Utils.abGroupTest)) {
            return Utils.abGroupTest;
        }
        if (key.endsWith("on")) {
            String str = Utils.getSystemProperty("debug.ixtafen." + key);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        if (abTest && firebaseTrack.hasAb()) {
            if (!firebaseTrack.isEnterAbTest()) {
                firebaseTrack.persistAbGroup(FirebaseRemoteConfig.getInstance().getString(key), true);
            }
            return firebaseTrack.abTestValue;
        } else {
            String value = FirebaseRemoteConfig.getInstance().getString(key);
            if (value == null) {
                return "";
            } else {
                return value;
            }
        }
    }

    /**
     * Linear search of the cached details; returns null before the first successful details
     * response or for an unknown sku.
     */
    public SkuDetails getSkuDetails(String sku) {
        if (skuDetails != null) {
            for (SkuDetails details : skuDetails) {
                if (details.getSku().equals(sku)) {
                    return details;
                }
            }
        }
        return null;
    }

    @Override
    public String getVersion() {
        return Utils.getVersion(this);
    }

    @Override
    public void gotoAppStore(String appId) {
        Intent intent = Utils.createToGooglePlayIntent(this, appId);
        // Opening the store goes through startActivityWithBrandSafety, like every other activity
        // launch in this class.
        startActivityWithBrandSafety(this, intent);
    }

    @Override
    public void gotoSetting() {
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Starts settings only when some activity can handle the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityWithBrandSafety(this, intent);
        }
    }

    /**
     * Availability checks all use the adPage placement.
     */
    @Override
    public boolean hasBanner() {
        return SDKAgent.hasBanner(adPage);
    }

    @Override
    public boolean hasInterstitial() {
        return SDKAgent.hasInterstitial(adPage);
    }

    @Override
    public boolean hasMoreGame() {
        return IxtafenAdCard.hasAd(this);
    }

    @Override
    public boolean hasVideo() {
        return SDKAgent.hasVideo(adPage);
    }

    @Override
    public void hideBanner() {
        SDKAgent.hideBanner(this);
        // Hiding the banner also removes the bottom padding that showBanner added.
        removeBannerPlaceholder();
    }

    /**
     * Obtains the asset pack client while holding the factory class lock. When a pack path already
     * exists, nothing more is done. Otherwise this activity is registered for state updates and
     * the pack's state is queried; the result goes to handleInitAssetsPackResult.
     */
    public void initAssetsPack() {
        Context context = getApplicationContext();
        AssetPackClient manager;
        synchronized (AssetPackClientFactory.class) {
            manager = (AssetPackClient) AssetPackComponent.getInstance(context).clientProvider.get();
        }
        assetPackManager = manager;
        if (TextUtils.isEmpty(getAssetPath())) {
            assetPackManager.registerListener(this);
            assetPackManager.getPackStates(Collections.singletonList(PACK_NAME))
                    .addOnCompleteListener(task -> onInitAssetsPackComplete(this, task));
        }
    }

    private void handleInitAssetsPackResult(Task task) {
        if (task.isSuccessful()) {
            PackStates states = (PackStates) task.getResult();
            AssetPackState pack = (AssetPackState) states.getPackStates().get(PACK_NAME);
            int status = pack.status();
            // Status 4 stops state updates; any other status leaves the listener registered, so
            // progress keeps reaching onStateUpdate.
            if (status == 4) {
                assetPackManager.unregisterListener(this);
            }
            log("packStates: " + status);
        } else {
            log("getPackStates failed " + task.getException().getMessage());
        }
    }

    /**
     * Static entry point for the completion lambda, which passes the activity in explicitly.
     */
    public static void onInitAssetsPackComplete(PluginActivity self, Task task) {
        self.handleInitAssetsPackResult(task);
    }

    @Override
    public boolean isTablet() {
        return getResources().getBoolean(R.bool.tablet);
    }

    /**
     * Does nothing until billing setup succeeded. lastSku and fromUserRequest are set before the
     * purchase flow starts, because onPurchasesUpdated reads them; the flow itself is started on
     * the UI thread. A launch is tracked with code 2 when details are cached.
     */
    @Override
    public void launchPurchase(String sku) {
        if (billingAvailable) {
            fromUserRequest = true;
            lastSku = sku;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billing.purchase(sku);
                }
            });
            SkuDetails skuDetails = getSkuDetails(sku);
            if (skuDetails != null) {
                this.firebaseTrack.trackPurchase(null, skuDetails, 2);
            }
        }
    }

    @Override
    public void launchUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityWithBrandSafety(this, intent);
        } else {
            log("cannot find handle url:" + url);
        }
    }

    @Override
    public void leaveBreadcrumb(String scene) {
        CrashReporter.getInstance().core.setCustomKey("scene", scene);
    }

    @Override
    public void log(String message) {
        // All native logging in this class uses this tag.
        Log.i("BrainFind", message);
    }

    @Override
    public void onAdjustEvent(String key) {
        Adjust.trackEvent(new AdjustEvent(key));
    }

    @Override
    public void onAudioStreamVolumeChanged(boolean status) {
        // Only raises are forwarded; a lowered volume is ignored.
        if (status) {
            emitEvent("vol+");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back action does not finish the activity; script
        // decides what back does.
        sendMessage("back", "onBackPressed");
    }

    /**
     * Enables purchases, tells script, and retries the consume of every token stored after an
     * earlier failure. For example, one stored entry, sku to token T, calls consumeAsync(T). The
     * entry stays until onConsumeResponse succeeds for T.
     */
    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            billingAvailable = true;
            sendMessage("billingSetup", Boolean.TRUE.toString());

            Map<String, ?> all = consumeFailedPrefs.getAll();
            if (all != null && !all.isEmpty()) {
                for (String key : all.keySet()) {
                    billing.consumeAsync(all.get(key).toString());
                }
            }
        }
    }

    @Override
    public void onConsumeResponse(int responseCode, String token) {
        // A success removes any stored failure for the token. A failure is stored only when the
        // token is in consumableTokenSkuMap, because the preferences are keyed by sku.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            removeConsumeFailed(token);
        } else if (consumableTokenSkuMap.containsKey(token)) {
            consumeFailedPrefs.edit().putString(consumableTokenSkuMap.get(token), token).apply();
        }
    }

    /**
     * Scans the stored values on a new thread and removes the first sku whose token matches; a
     * token that was never stored changes nothing.
     */
    public void removeConsumeFailed(final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, ?> all = consumeFailedPrefs.getAll();
                if (all != null && !all.isEmpty()) {
                    for (String key : all.keySet()) {
                        if (token.equals(all.get(key))) {
                            consumeFailedPrefs.edit().remove(key).apply();
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onFirebaseEvent(String event, String category, String label) {
        firebaseTrack.onFirebaseEvent(event, category, label);
    }

    @Override
    public void onYFEvent(String event, String category, String label) {
        yfTrack.onYFEvent(event, category, label);
    }

    @Override
    public void policy() {
        // Opens the privacy page in any app that views URLs.
        Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example/en/privacy"));
        startActivityWithBrandSafety(this, policy);
    }

    @Override
    public String queryPurchaseHistory() {
        // Joins a copy of the list, so the result is "" when no history has arrived yet.
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(purchasedList);
        return TextUtils.join(",", temp);
    }

    @Override
    public void querySkuDetails(String skus) {
        billing.querySkuDetails();
    }

    /**
     * Requests in-app review data directly on the review service connection. Without a connection,
     * the request fails at once with a ServiceException and nothing is shown. Otherwise a
     * TaskCompletionSource is added to the connection's pending sources, and a ServiceTask posted
     * to its handler completes it. A successful ReviewInfo is passed with this activity to
     * reviewManager; a failure is ignored.
     */
    @Override
    public void rate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = PluginActivity.this;
                Context applicationContext = context.getApplicationContext();
                // The application context is used when one exists, and the activity otherwise.
                final Context finalContext = applicationContext != null ? applicationContext : context;
                com.google.android.play.core.review.b_2 reviewManagerImpl =
                        new com.google.android.play.core.review.b_2(new ReviewService(finalContext));
                final ReviewClient reviewManager = reviewManagerImpl;
                ReviewService service = reviewManagerImpl.a;
                ServiceLogger logger = ReviewService.logger;
                logger.info("requestInAppReview (%s)", service.packageName);
                Task request;
                if (service.connection == null) {
                    Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore",
                                ServiceLogger.format(logger.tag, "Play Store app is either not installed or not the official version", args));
                    }
                    request = Tasks.forException(new ServiceException(-1, 1));
                } else {
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    ServiceConnectionManager connection = service.connection;
                    ServiceTask requestTask = new ServiceTask(service, source, source, 1);
                    synchronized (connection.lock) {
                        // Adding the source under the lock registers it with the connection before
                        // any task is posted that could complete it.
                        connection.pendingSources.add(source);
                        source.getTask().addOnCompleteListener(new ServiceTaskListener(connection, source, 2));
                    }
                    synchronized (connection.lock) {
                        // A count already above zero means another request is using the
                        // connection, so this only logs.
                        if (connection.connectionCount.getAndIncrement() > 0) {
                            ServiceLogger connectionLogger = connection.logger;
                            Object[] args = new Object[0];
                            if (Log.isLoggable("PlayCore", 3)) {
                                Log.d("PlayCore", ServiceLogger.format(connectionLogger.tag, "Already connected to the service.", args));
                            }
                        }
                    }
                    connection.getHandler().post(new ServiceTask(connection, source, requestTask, 0));
                    request = source.getTask();
                }
                request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(@NonNull Task<ReviewInfo> task) {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            ((com.google.android.play.core.review.b_2) reviewManager).a(PluginActivity.this, reviewInfo);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void removeBannerPlaceholder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the bottom padding that addBannerPlaceholder set.
                mFrameLayout.setPadding(0, 0, 0, 0);
            }
        });
    }

    @Override
    public void removeOverlay() {
        // The runnable detaches the overlay and clears the field, so later calls find null and do
        // nothing.
        if (overlay != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup group = (ViewGroup) overlay.getParent();
                    group.removeView(overlay);
                    overlay = null;
                }
            });
        }
    }

    /**
     * When history already queued pending skus, each one is reported as purchaseSuccess and
     * unmarked in Billing. Otherwise the flag is set and history is requested again, so
     * onPurchaseHistoryResponse reports pending skus directly.
     */
    @Override
    public void restorePurchase() {
        boolean hasPendingPurchase = !pendingSkus.isEmpty();
        if (hasPendingPurchase) {
            for (String sku : pendingSkus) {
                sendMessage("purchaseSuccess", sku);
                billing.removePending(sku);
            }
        } else {
            isRestorePurchaseCalled = true;
            billing.restorePurchase();
        }
        log("restorePurchase hasPending:" + hasPendingPurchase);
    }

    @Override
    public void setEventParams(String eventParams) {
        firebaseTrack.setEventParams(eventParams);
    }

    @Override
    public void setYFEventParams(String eventParams) {
        yfTrack.setEventParams(eventParams);
    }

    @Override
    public void share() {
        String content = getResources().getString(R.string.share_content);
        // Shares the share_content string as plain text through the system chooser flow of
        // ACTION_SEND.
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        startActivityWithBrandSafety(this, shareIntent);
    }

    @Override
    public void showAdDebugger() {
        AppLovinSdk.getInstance(this).showMediationDebugger();
    }

    @Override
    public void showBanner() {
        // Padding is added before the banner is shown, so the game moves up as it appears.
        addBannerPlaceholder();
        yfTrack.trackAdCall("banner", hasBanner());
        SDKAgent.showBanner(this);
    }

    @Override
    public void showInterstitial(boolean hasReward) {
        if (hasReward) {
            // false never clears the flag; only the next interstitial show does.
            isRewardInterstitial = true;
        }
        yfTrack.trackAdCall("interstitial", hasInterstitial());
        SDKAgent.showInterstitial(adPage);
    }

    /**
     * Shows nothing itself. While the policy is unaccepted, it stores the main-scene load in
     * pendingAction and returns true, so script waits for the policy broadcast. It returns false
     * when script can proceed at once.
     */
    @Override
    public boolean showPolicyDialog() {
        if (!isPolicyAccept) {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isFinishOrDestroyed(PluginActivity.this)) {
                        evalCmd("cc.director.loadScene('main')");
                    }
                }
            };
            return true;
        }
        return false;
    }

    @Override
    public void showMoreGame() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                IxtafenAdCard.show(PluginActivity.this);
            }

        });
    }

    /**
     * A separate policy flow keyed by "showPolicyDialog" in the misc preferences. It returns false
     * when already accepted. Otherwise it returns true at once and shows the dialog on the UI
     * thread. Accept persists the flag and loads the main scene; exit calls Utils.exitProcess.
     */
    public boolean showPolicyDialog0() {
        if (miscPrefs.getBoolean("showPolicyDialog", false)) {
            return false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isFinishOrDestroyed(PluginActivity.this)) {
                    PrivacyPolicyDialog.Builder policyDialog = new PrivacyPolicyDialog.Builder(PluginActivity.this);
                    policyDialog.listener = new PolicyListener() {
                        @Override
                        public void onAccept() {
                            miscPrefs.edit().putBoolean("showPolicyDialog", true).apply();
                            evalCmd("cc.director.loadScene('main')");
                        }

                        @Override
                        public void onExit() {
                            Utils.exitProcess();
                        }
                    };
                    PrivacyPolicyDialog.setupDialog(policyDialog.dialog);
                    // The reference is handed to FirstTimeAction, and whatever it holds afterwards
                    // is logged as flags; when that step is skipped it stays "non_first_time".
                    Ref.ObjectRef<String> flags = new Ref.ObjectRef<>();
                    flags.element = "non_first_time";
                    PolicyStateStore stateStore = policyDialog.stateStore;
                    FirstTimeAction firstTimeAction = new FirstTimeAction(flags);
                    // bit 8 of the stored flags marks that the first-time action already ran
                    if ((((Number) stateStore.flags.getValue()).longValue() & 8L) == 0L) {
                        firstTimeAction.invoke();
                        stateStore.addFlag(8L);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("popup_id", "privacy");
                    params.put("flags", flags.element);
                    AnalyticsTracker.Platform.YIFAN.logEvent(policyDialog.context, "popup_window", params);
                    policyDialog.dialog.show();
                }
            }
        });
        return true;
    }

    @Override
    public void showVideo() {
        yfTrack.trackAdCall("video", hasVideo());
        SDKAgent.showVideo(adPage);
        // Opens the one-second window that onAdError checks; the delayed runnable closes it
        // whether or not an error arrived.
        reportAdError = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportAdError = false;
            }
        }, 1000);
    }

    @Override
    public void startLevel(String arg) {
        // Sends level_start with the same lv-prefix parsing as failLevel, and no success field.
        UMGameAgent.startLevel(arg);
        Bundle bundle = new Bundle();
        if (arg.startsWith("lv")) {
            try {
                bundle.putLong("level", Integer.parseInt(arg.substring(2)));
            } catch (Exception e) {
            }
        }
        bundle.putString("level_name", arg);
        firebaseAnalytics.logEvent("level_start", bundle);
    }

    @Override
    public String language() {
        // Returns only the lower-cased language code of the default locale, without region.
        return Locale.getDefault().getLanguage().toLowerCase();
    }

    @Override
    public void terms() {
        Intent terms = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example/en/terms"));
        startActivityWithBrandSafety(this, terms);
    }

    @Override
    public void toast(String msg) {
        final String text = msg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PluginActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Vibrates for 100 ms; a device without a vibrator service is skipped.
            v.vibrate(100);
        }
    }

    /**
     * Compares the real display size with the usable size. For example, 1080x2400 real against
     * 1080x2274 usable returns true, because system decorations take the difference.
     */
    @RequiresApi(api = 17)
    public static boolean hasSoftKeys(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    private void hideSystemUI() {
        final View decorView = getWindow().getDecorView();
        // Non-sticky immersive mode hides the status and navigation bars while laying the content
        // out behind them.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(flags);
    }

    @Override
    public void fetchPack() {
        // Download progress arrives through onStateUpdate; this completion only logs whether the
        // request started.
        assetPackManager.fetch(Collections.singletonList(PACK_NAME))
                .addOnCompleteListener(task -> onFetchPackComplete(this, task));
    }

    @Override
    public void cancelFetch() {
        // Cancelling also reaches script through onStateUpdate as assetPackCompleted "cancel".
        assetPackManager.cancel(Collections.singletonList(PACK_NAME));
    }

    public static void onFetchPackComplete(PluginActivity self, Task task) {
        self.handleFetchPackResult(task);
    }

    private void handleFetchPackResult(Task task) {
        if (task.isSuccessful()) {
            log("fetchPack successful");
        } else {
            log("fetchPack failed " + task.getException());
        }
    }

    public void emitEvent(String event) {
        // The event name is inserted into the script literally, e.g. emitEvent("vol+") evaluates
        // Bridge.emitEvent('vol+').
        evalCmd("Bridge.emitEvent('" + event + "')");
    }

    public void sendMessage(String event, String value) {
        // Both strings go into single-quoted JavaScript literals, e.g. ("onReward","true")
        // evaluates cc.systemEvent.emit('onReward', 'true').
        evalCmd(String.format("cc.systemEvent.emit('%s', '%s')", event, value));
    }

    /**
     * Uses the static Cocos context rather than this, and queues the string on the GL thread
     * through queueEvent. With no context or surface, the command is dropped.
     */
    public void evalCmd(final String cmd) {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (activity != null) {
            GLSurfaceView glSurfaceView = activity.getGLSurfaceView();
            if (glSurfaceView != null) {
                glSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(cmd);
                    }
                });
            }
        }
    }

    /**
     * On the UI thread, offers a recovery dialog when the feedback cache holds entries and a
     * session; otherwise it opens a new feedback dialog for the current version.
     */
    @Override
    public void feedback() {
        runOnUiThread(() -> {
            PluginActivity activity = this;
            String version = activity.getVersion();
            FeedbackHelper.Style style = new FeedbackHelper.Style();
            FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
            boolean hasRecoverableSession = !cache.cacheEntries.isEmpty() && cache.session != null;
            if (hasRecoverableSession) {
                RecoveryDialog dialog = new RecoveryDialog(activity, style, new FeedbackClickListener(activity, version, style));
                dialog.show();
            } else {
                FeedbackDialog dialog = new FeedbackDialog(activity, version, "YOUR_FEEDBACK_APP_KEY",
                        style, FeedbackHelper.getFeedbackFragment(activity), null);
                dialog.show();

            }
        });
    }

    @Override
    public void onStateUpdate(@NonNull AssetPackState state) {
        switch (state.status()) {
            case AssetPackStatus.DOWNLOADING:
                // Progress is sent as a fraction string; 25 of 100 bytes gives "0.25". Other
                // statuses send nothing.
                sendMessage("assetPackDownloading", state.bytesDownloaded() * 1.0 / state.totalBytesToDownload() + "");
                break;
            case AssetPackStatus.COMPLETED:
                sendMessage("assetPackCompleted", "true");
                break;
            case AssetPackStatus.FAILED:
                sendMessage("assetPackCompleted", "false");
                break;
            case AssetPackStatus.CANCELED:
                sendMessage("assetPackCompleted", "cancel");
                break;
        }
    }

    /**
     * Logs the call, passes the intent to BrandSafetyUtils.detectAdClick, then starts it. A null
     * intent returns before either step. It is static, so any Context can use it.
     */
    public static void startActivityWithBrandSafety(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        context.startActivity(intent);
    }
}
