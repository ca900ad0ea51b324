/*
 * Declares the operations that a native host exposes to the game layer, grouped around store and
 * web navigation, sharing, ads, analytics events, level progress, device and app info, and in-app
 * purchases. Each method is a single call with plain string, boolean or number arguments and
 * results, so the interface can be invoked from a scripting bridge without passing objects across
 * it.
 */
package com.callevex.plugin;

/**
 * Package-private, so only classes in com.callevex.plugin can implement or reference this interface.
 */
interface Api {

    /**
     * 跳转Google Play应用平台
     */
    void gotoAppStore(String packageName);
    /**
     * 打开web页面链接
     */
    void launchUrl(String url);

    /**
     * 分享
     */
    void share();

    /**
     * Declared without a documented contract; what it opens depends on the implementing class.
     */
    void gotoSetting();

    /**
     * Google Play的评星链接地址
     */
    void rate();

    /**
     * 保护隐私链接地址
     */
    void policy();

    /**
     * 用户服务协议链接地址
     */
    void terms();

    /**
     * 意见反馈
     */
    void feedback();

    /**
     * 是否显示隐私政策对话框
     */
    boolean showPolicyDialog();
    /**
     * 原生toast
     */
    void toast(String msg);
    /**
     * 打印
     */
    void log(String msg);

    /**
     * Takes only an identifier string, matching the style of the other event-reporting calls
     * below.
     */
    void leaveBreadcrumb(String id);

    /**
     * Splits the report into a prefix and an id, which the implementation combines or tags as it
     * sees fit.
     */
    void reportException(String prefix, String id);

    /**
     * Each ad format is exposed as a has/show pair so callers can check availability before asking
     * for display.
     */
    boolean hasInterstitial();

    /**
     * The checkLoading flag is passed through to the implementation, which decides how it affects
     * showing.
     */
    void showInterstitial(boolean checkLoading);

    boolean hasMoreGame();

    void showMoreGame();

    boolean hasVideo();

    void showVideo();

    boolean hasBanner();

    void showBanner();

    void hideBanner();

    /**
     * Returns a float rather than a long, so callers receive a value that fits a scripting number
     * type.
     */
    float elapsedRealtime();

    void removeOverlay();

    String getLanIp();

    int getDLinkRewardCount();

    String getDLinkId();

    String getVersion();

    String getChannel();

    String language();

    boolean isRealNameValid();

    String getOnlineParam(String key);

    String getAssetPath();

    void checkRealName();

    void startLevel(String id);

    void finishLevel(String id);

    void failLevel(String id);

    void addBannerPlaceholder();

    void removeBannerPlaceholder();

    void showAdDebugger();

    void reportFullyDrawn();
    /**
     * The analytics event methods share an event, key and value string triple, so one parameter
     * can be attached per call.
     */
    void onYFEvent(String event, String key, String value);

    void onFirebaseEvent(String event, String key, String value);

    void onUmengEvent(String id);

    boolean checkNetwork();

    boolean isTablet();

    /**
     * Parameters arrive as a JSON string, leaving parsing to the implementation.
     */
    void setYFEventParams(String jsonString);

    void setEventParams(String jsonString);

    void onAdjustEvent(String id);

    void fetchPack();

    void cancelFetch();

    /**
     * Purchase calls take SKU identifiers as strings; querySkuDetails receives several ids packed
     * into one string.
     */
    void launchPurchase(String id);

    void querySkuDetails(String ids);

    void restorePurchase();

    String queryPurchaseHistory();

    /**
     * Overload of the single-argument Umeng call that adds one key and value pair.
     */
    void onUmengEvent(String id, String key, String value);

    void vibrate();
}
