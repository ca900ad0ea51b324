/*
 * Provides two helpers: one closes several Closeables while ignoring IOExceptions, the other picks
 * a locale-specific value from a JSON object keyed by language code, with "global" as the
 * fallback.
 */
package com.ixtafen.ad.core;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {

    /**
     * Null entries are skipped, and a failing close does not stop the remaining ones from being
     * closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                //关闭失败时忽略
            }

        }
    }

    /**
     * 提取能适配（优先）语言的信息
     *
     * @param info 包含多个语言信息的json
     * @return 匹配后的信息
     */
    @Nullable
    public static Object getLocalized(JSONObject info) {
        if (info == null || info.length() == 0) return null;
        String language = Locale.getDefault().getLanguage();
        // A device whose country is CN takes the "cn" entry, or "global" when there is none,
        // before any language matching. If that lookup throws, the language loop below still runs.
        if (Locale.getDefault().getCountry().toLowerCase().equalsIgnoreCase("cn")) {
            try {
                if (info.has("cn")) {
                    return info.get("cn");
                } else {
                    return info.get("global");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each key other than "global" is parsed as a Locale and compared by language only, so
            // the key "en" matches a device language of "en" in any country. The first match in
            // iteration order wins.
            if (!key.equals("global") && language.equals(new Locale(key).getLanguage())) {
                try {
                    if (info.has(key)) {
                        return info.get(key);
                    } else {
                        return info.get("global");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no match, "global" is returned, or null after the JSONException is printed if that
        // key is missing too.
        try {
            return info.get("global");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
