/*
 * Holds one feedback report. Device and app identity are fixed when it is built. The remaining
 * fields are filled in as the user picks a reason, writes a description and contact address, and
 * attaches screenshots. The controllers reach one shared instance through their model's session
 * field, and its screenshots list is the record of attached images.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class FeedbackInfo {
    public final String appId;
    public final String channel;
    public final String country;
    public final String language;
    public final String deviceModel;
    public final String appVersion;
    public final String packageName;

    public Map<String, Object> extras;
    public String selectedReasonId;
    public boolean requiresDetail;
    public String contactEmail;
    public String description;
    /**
     * Keeps images in the order they were attached, because the controllers show list entry i on
     * shot card i.
     */
    public final ArrayList<ScreenshotFile> screenshots = new ArrayList<>();

    /**
     * Reads the device model, package name and the primary locale's country and language once.
     * appId and channel must not be null.
     */
    public FeedbackInfo(@NonNull Context context, @NonNull String appId, @NonNull String channel) {
        this.appId = Objects.requireNonNull(appId);
        this.channel = Objects.requireNonNull(channel);
        deviceModel = Build.MODEL;
        appVersion = null;

        Configuration resLocale = context.getResources().getConfiguration();
        Locale phoneLocale = null;
        // On API 24 and up, the first entry of the configuration's locale list is used. On older
        // releases, or when that list is empty, it falls back to the single deprecated locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = resLocale.getLocales();
            if (!localeList.isEmpty()) {
                phoneLocale = localeList.get(0);
            }
        }
        if (phoneLocale == null) {
            phoneLocale = resLocale.locale;
        }
        country = phoneLocale.getCountry();
        language = phoneLocale.getLanguage();
        packageName = context.getPackageName();
    }

    /**
     * Pairs a screenshot's name with its file. The name is the key for the bitmap cache and for
     * removal by name.
     */
    public static final class ScreenshotFile {
        @NonNull public final String name;
        @NonNull public final File file;

        public ScreenshotFile(@NonNull String name, @NonNull File file) {
            this.name = Objects.requireNonNull(name);
            this.file = file;
        }
    }
}
