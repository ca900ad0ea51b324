/*
 * Parses the stored app config into static state: a place-to-ads map, plus values pushed into
 * other classes, then answers per-place queries from that map. initData both saves and reapplies,
 * so calling it with null replays the last saved config; ads only reads the map and filters out
 * apps that are already installed.
 */
package com.ralvodex.adboost;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import c.c.b.a.g;
import c.c.b.a.n;
import c.g.a.g.c_2;
import c.g.a.g.e_2;

import com.ralvodex.adboost.model.SelfAdData;
import com.zenratra.utils.DLog;
import com.zenratra.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adboost data: the app config {"cfg":{"res","push","optpush","ads":{place:[SelfAdData]}}}, kept in the
 * preference "last_app_cfg".
 */
public final class SelfAgent {
    private static final Map<String, List<SelfAdData>> ADS = new HashMap<>();

    private SelfAgent() {
    }

    /** Stores a new config when one is given (a JSON text or object), then applies the stored one. */
    public static void initData(Object config) {
        // Nothing is stored or applied while g.b is null.
        if (g.b == null) {
            return;
        }
        if (config != null) {
            g.c_4.putString("last_app_cfg", config.toString());
        }
        String stored = g.c_4.getString("last_app_cfg");
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            JSONObject cfg = new JSONObject(stored).optJSONObject("cfg");
            if (cfg == null) {
                return;
            }
            // When "res" is absent, the current n.F is kept.
            n.F = cfg.optString("res", n.F);
            c_2.b();
            if (cfg.has("push")) {
                c.g.a.g.g.c_4.b(cfg.optString("push"));
            }
            JSONObject opt = cfg.optJSONObject("optpush");
            if (opt != null) {
                e_2.a.c_4 = opt.optString("localtime");
                e_2.a.d = opt.optString("pushtime");
                e_2.a.e = opt.optInt("mutex");
            }
            // The map is cleared before refilling, so places missing from the new config
            // disappear; if a later place fails to parse, the catch leaves only the places read so
            // far.
            ADS.clear();
            JSONObject ads = cfg.optJSONObject("ads");
            // A missing "ads" object gives a null iterator, and the map stays empty.
            for (java.util.Iterator<String> it = ads == null ? null : ads.keys(); it != null && it.hasNext(); ) {
                String place = it.next();
                JSONArray list = ads.getJSONArray(place);
                List<SelfAdData> items = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    items.add(JsonUtils.parseObject(list.getJSONObject(i).toString(), SelfAdData.class));
                }
                ADS.put(place, items);
            }
        } catch (Exception e) {
            DLog.e("initData", e);
        }
    }

    /** The apps promoted at the place that are not installed yet. */
    public static List<SelfAdData> ads(Context context, String place) {
        List<SelfAdData> out = new ArrayList<>();
        List<SelfAdData> all = ADS.get(place);
        for (int i = 0; all != null && i < all.size(); i++) {
            try {
                // getPackageInfo throws NameNotFoundException for an app that is not installed,
                // and only those apps are kept, in config order. An unknown place yields an empty
                // list.
                context.getPackageManager().getPackageInfo(all.get(i).pkgname, 0);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                out.add(all.get(i));
            }
        }
        return out;
    }
}
