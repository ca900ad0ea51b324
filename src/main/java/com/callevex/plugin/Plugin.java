/*
 * Exposes the host activity's features as static methods. Each method forwards its arguments to
 * one shared Api instance and returns that instance's result unchanged. The instance comes from
 * api(), which on first use casts the current Cocos2dxActivity context to Api and caches it in the
 * public field, so that context must implement Api before any call. setApi, or a direct assignment
 * to the field, replaces it at any time. No other state or checks exist here, so any failure or
 * null result comes straight from the Api implementation.
 */
package com.callevex.plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Plugin {
    /**
     * Cached target of every forwarder. It is null until api() fills it or setApi assigns it, and
     * it is public, so other code can also set or read it directly.
     */
    public static Api api;

    /**
     * Lazy lookup: a null field triggers the cast, and a non-null one is returned as is, so a
     * value set through setApi is never overwritten by the context.
     */
    public static Api api() {
        if (api == null) {
            // Throws ClassCastException if the current context does not implement Api; the field
            // then stays null, so the next call tries the cast again.
            api = (Api) Cocos2dxActivity.getContext();
        }
        return api;
    }

    public static void onUmengEvent(String id) {
        api().onUmengEvent(id);
    }

    public static void onUmengEvent(String id, String key, String value) {
        api().onUmengEvent(id, key, value);
    }

    public static void addBannerPlaceholder() {
        api().addBannerPlaceholder();
    }

    public static void cancelFetch() {
        api().cancelFetch();
    }

    public static boolean checkNetwork() {
        return api().checkNetwork();
    }

    public static void checkRealName() {
        api().checkRealName();
    }

    public static float elapsedRealtime() {
        return api().elapsedRealtime();
    }

    public static void failLevel(String message) {
        api().failLevel(message);
    }

    public static void feedback() {
        api().feedback();
    }

    public static void fetchPack() {
        api().fetchPack();
    }

    public static void finishLevel(String message) {
        api().finishLevel(message);
    }

    public static String getAssetPath() {
        return api().getAssetPath();
    }

    public static String getChannel() {
        return api().getChannel();
    }

    public static String getDLinkId() {
        return api().getDLinkId();
    }

    public static String getLanIp() {
        return api().getLanIp();
    }

    public static String getOnlineParam(String name) {
        return api().getOnlineParam(name);
    }

    public static String getVersion() {
        return api().getVersion();
    }

    public static void gotoAppStore(String packageName) {
        api().gotoAppStore(packageName);
    }

    public static void gotoSetting() {
        api().gotoSetting();
    }

    public static boolean hasBanner() {
        return api().hasBanner();
    }

    /**
     * Returns the int from getDLinkRewardCount rather than a boolean, so the method name does not
     * match the Api method it calls or its return type.
     */
    public static int hasDLinkReward() {
        return api().getDLinkRewardCount();
    }

    public static boolean hasInterstitial() {
        return api().hasInterstitial();
    }

    public static boolean hasMoreGame() {
        return api().hasMoreGame();
    }

    public static boolean hasVideo() {
        return api().hasVideo();
    }

    public static void hideBanner() {
        api().hideBanner();
    }

    public static boolean isRealNameValid() {
        return api().isRealNameValid();
    }

    public static boolean isTablet() {
        return api().isTablet();
    }

    public static String language() {
        return api().language();
    }

    public static void launchPurchase(String sku) {
        api().launchPurchase(sku);
    }

    public static void launchUrl(String url) {
        api().launchUrl(url);
    }

    public static void leaveBreadcrumb(String message) {
        api().leaveBreadcrumb(message);
    }

    public static void log(String tag) {
        api().log(tag);
    }

    public static void onAdjustEvent(String event) {
        api().onAdjustEvent(event);
    }

    public static void onFirebaseEvent(String event, String bundle, String value) {
        api().onFirebaseEvent(event, bundle, value);
    }

    public static void onYFEvent(String event, String key, String value) {
        api().onYFEvent(event, key, value);
    }

    public static void policy() {
        api().policy();
    }

    public static String queryPurchaseHistory() {
        return api().queryPurchaseHistory();
    }

    public static void querySkuDetails(String sku) {
        api().querySkuDetails(sku);
    }

    public static void rate() {
        api().rate();
    }

    public static void removeBannerPlaceholder() {
        api().removeBannerPlaceholder();
    }

    public static void removeOverlay() {
        api().removeOverlay();
    }

    public static void reportException(String tag, String message) {
        api().reportException(tag, message);
    }

    public static void reportFullyDrawn() {
        api().reportFullyDrawn();
    }

    public static void restorePurchase() {
        api().restorePurchase();
    }

    /**
     * Replaces the cached instance; passing null makes the next forwarder call fall back to the
     * context lookup in api().
     */
    public static void setApi(Api api) {
        Plugin.api = api;
    }

    public static void setEventParams(String params) {
        api().setEventParams(params);
    }

    public static void setYFEventParams(String params) {
        api().setYFEventParams(params);
    }

    public static void share() {
        api().share();
    }

    public static void showAdDebugger() {
        api().showAdDebugger();
    }

    public static void showBanner() {
        api().showBanner();
    }

    public static void showInterstitial(boolean loading) {
        api().showInterstitial(loading);
    }

    public static void showMoreGame() {
        api().showMoreGame();
    }

    /**
     * Returns whatever boolean the Api gives; showing the dialog is left entirely to the
     * implementation.
     */
    public static boolean showPolicyDialog() {
        return api().showPolicyDialog();
    }

    public static void showVideo() {
        api().showVideo();
    }

    public static void startLevel(String message) {
        api().startLevel(message);
    }

    public static void terms() {
        api().terms();
    }

    public static void toast(String message) {
        api().toast(message);
    }

    public static void vibrate() {
        api().vibrate();
    }
}
