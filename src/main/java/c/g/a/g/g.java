package c.g.a.g;

import com.zenratra.utils.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The push config, read from the "push" object of the app config. */
public class g {
    public static g c_4 = new g();
    /** Image address of the push about to be shown, or null. */
    public static String b;

    /** Hour window "A-B". */
    public String f;
    /** Push hours since the app start, "h0,..,hn". */
    public String g_2;
    /** Delay before showing, "min-max" seconds. */
    public String h;
    /** The message text. */
    public String e;
    /** Images by language. */
    public List<a_2> j;

    public static class a_2 {
        /** Image address. */
        public String a;
        /** Language. */
        public String b;
    }

    /** Reads {"localtime","pushtime","delay","text","icons":[{"url","lang"}]}. */
    public void b(String json) {
        try {
            JSONObject o = new JSONObject(json);
            f = o.optString("localtime");
            g_2 = o.optString("pushtime");
            h = o.optString("delay");
            e = o.optString("text");
            JSONArray icons = o.optJSONArray("icons");
            j = new ArrayList<>();
            for (int i = 0; icons != null && i < icons.length(); i++) {
                a_2 icon = new a_2();
                icon.a = icons.getJSONObject(i).optString("url");
                icon.b = icons.getJSONObject(i).optString("lang");
                j.add(icon);
            }
        } catch (Exception ex) {
            DLog.e("push config", ex);
        }
    }
}
