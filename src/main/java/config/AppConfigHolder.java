package config;

import appinfo.AppInfo;

import com.ixtafen.lib.core.config.SdkLocalConfig;

/**
 * The one holder of the SDK's local config (app id, channel, debug) and the app's install record;
 * App writes it, the ad card, its config loader and the rule engine read it.
 */
public final class AppConfigHolder {
    public static final SdkLocalConfig localConfig = new SdkLocalConfig();
    public static final SdkLocalConfig instance = localConfig;
    public static final AppInfo appInfo = new AppInfo();
    public static boolean cacheDisabled = false;

    public static String getAppId() {
        return localConfig.getIxtafenAppId();
    }

    public static String getChannel() {
        return localConfig.getChannel();
    }

    public static boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public static boolean isLogEnabled() {
        return localConfig.isDebug();
    }
}
