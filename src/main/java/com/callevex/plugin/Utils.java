/*
 * Collects static helpers used across the plugin: feedback-email and store intents, the package
 * version and signing-certificate hashes, system properties read through reflection, connectivity
 * tracking, and integer parsing with a fallback. Several helpers catch their own exceptions and
 * return a default, such as an empty string, "1.0.0" or a caller-given value, instead of throwing.
 * Shared state is limited to the A/B group read at class load and the connectivity flag. That flag
 * is kept current by a network callback registered on the first isNetworkConnected call.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Utils {
    /**
     * Sentinel that isNumber passes to parseNumberSafe as the fallback for unparsable input.
     */
    public static final int INVALID_INT = -9999;
    /**
     * Read once when the class loads; the value is an empty string if the reflective lookup fails.
     */
    public static String abGroupTest = getSystemProperty("debug.ixtafen.abtest");

    /**
     * Builds a mailto intent to the support address from resources. The subject is formatted from
     * the last package segment, the version name, the device model, the SDK level and a
     * country-language tag such as US-en. The version stays empty if the package lookup fails.
     */
    public static Intent createFeedbackEmailIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", context.getResources().getString(R.string.support_email), null));
        String name = context.getPackageName();
        // Keeps the last package segment, e.g. "com.callevex.game" becomes "game". With no dot,
        // lastIndexOf gives -1, so the whole name is kept.
        name = name.substring(name.lastIndexOf(".") + 1);
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.format_feedback_info,
                name, version, Build.MODEL, Build.VERSION.SDK_INT,
                Locale.getDefault().getCountry() + "-" + Locale.getDefault().getLanguage()));
        return intent;
    }

    public static Intent createToGooglePlayIntent(Context context, String prefix) {
        String referrer = "&referrer=utm_source%3D" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefix));
        String pkg = "com.android.vending";
        boolean hasSystemGooglePlay = false;
        final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (activities != null) {
            for (final ResolveInfo info : activities) {
                if (info.activityInfo != null
                        && info.activityInfo.packageName != null
                        && info.activityInfo.packageName.startsWith("com.android")) {
                    pkg = info.activityInfo.packageName;
                    hasSystemGooglePlay = true;
                    intent.setPackage(pkg);
                    break;
                }
            }
        }
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefix + referrer));
        if (hasSystemGooglePlay) {
            intent.setPackage(pkg);
            final List<ResolveInfo> vendingActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (vendingActivities == null || vendingActivities.size() <= 0) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefix + referrer));
            }
        }
        return intent;
    }

    public static void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Takes the SHA digest of each signing certificate, Base64-encodes it with DEFAULT flags so
     * each entry ends in a newline, sorts the entries and joins them with spaces. On API 28 and
     * above, an empty legacy signature array falls back to signingInfo. Any exception leaves the
     * list as collected so far, unsorted if it came before sorting, and possibly empty.
     */
    public static String getSignHash(Context context) {
        final List<String> signs = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if ((signatures == null || signatures.length <= 0) && Build.VERSION.SDK_INT >= 28) {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo.getApkContentsSigners();
            }
            if (signatures != null) {
                for (Signature signature : signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    signs.add(Base64.encodeToString(md.digest(), Base64.DEFAULT));
                }
            }
            Collections.sort(signs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.join(" ", signs);
    }

    /**
     * 通过反射读取 android.os.SystemProperties，失败时返回空字符串。
     */
    public static String getSystemProperty(String key) {
        try {
            Class systemProperty = Class.forName("android.os.SystemProperties");
            Method system_get = systemProperty.getMethod("get", new Class[]{String.class});
            return system_get.invoke((Object) null, new Object[]{key}).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Falls back to "1.0.0" when the package cannot be found.
     */
    public static String getVersion(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "1.0.0";
        }
        return version;
    }

    /**
     * Shared by isNetworkConnected and updated from the network callback thread, hence volatile.
     */
    private static volatile boolean isConnected = false;
    /**
     * Touched only inside the synchronized isNetworkConnected, so that lock orders all its reads
     * and writes.
     */
    private static boolean isRegistered = false;

    /**
     * 首次调用时注册网络回调，之后返回缓存的连接状态。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static synchronized boolean isNetworkConnected(Context context) {
        // Only the first call registers. Its context is used, and the callback stays for the
        // process lifetime. The initial value comes from the active network; after that, it
        // stays true while any network reported by onAvailable has not been lost.
        if (!isRegistered) {
            isRegistered = true;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            isConnected = active != null && active.isConnected();
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                // Tracks every network reported available, so losing one keeps the flag true while
                // another remains; with Wi-Fi and mobile both up, losing Wi-Fi leaves one entry
                // and isConnected stays true.
                private final Set<Network> networks = new HashSet<>();

                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    networks.add(network);
                    isConnected = true;
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    networks.remove(network);
                    isConnected = !networks.isEmpty();
                }
            });
        }
        return isConnected;
    }

    /**
     * Matches the property exactly and case-sensitively against 1, on and true, so "ON" or "yes"
     * give false, as does an empty value from a failed lookup.
     */
    public static boolean isSystemSwitchOn(String key) {
        List<String> values = Arrays.asList("1,on,true".split(","));
        String value = getSystemProperty(key);
        return values.contains(value);
    }

    /**
     * Returns nodata for any string Integer.parseInt rejects, including null, blanks, decimals
     * like "1.5" and values beyond int range like "3000000000".
     */
    public static int parseNumberSafe(String str, int nodata) {
        int result;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = nodata;
        }
        return result;
    }

    public static boolean isFinishOrDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Example: "42" gives true and "abc" gives false through the fallback. "-9999" also gives
     * false, because it parses to the sentinel itself.
     */
    public static boolean isNumber(String str){
        return parseNumberSafe(str, INVALID_INT) != INVALID_INT;
    }
}
