// Stand-in for the Adjust SDK (attribution back end, not available here): the start settings.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public final Context context;
    public final String appToken;
    public final String environment;
    public LogLevel logLevel = LogLevel.INFO;
    public OnAttributionChangedListener onAttributionChangedListener;

    /**
     * Stores the three arguments without any check, whereas the Adjust SDK's own config checks the
     * app token and the environment and the SDK does not start with a config that fails them.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    @Override
    public String toString() {
        return appToken + " " + environment + " " + logLevel;
    }
}
