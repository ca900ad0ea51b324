package sdk;

import android.content.Context;

import appinfo.AppInfo;

import com.ixtafen.lib.core.config.SdkLocalConfig;

import config.AppConfigHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/** Core SDK state; its config and app info are the ones in {@link AppConfigHolder}. */
public final class SdkCore {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static Context context;
    public static final AppInfo appInfo = AppConfigHolder.appInfo;
    public static final SdkLocalConfig localConfig = AppConfigHolder.localConfig;

    public static String getAppId() {
        return AppConfigHolder.getAppId();
    }
}
