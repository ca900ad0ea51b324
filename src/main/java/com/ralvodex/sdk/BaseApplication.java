package com.ralvodex.sdk;

import android.app.Application;

/**
 * Holds the application the SDK runs in.
 */
public class BaseApplication {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
