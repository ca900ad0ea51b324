package c.g.a.g;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvodex.adboost.SelfAgent;
import com.ralvodex.adboost.model.SelfAdData;

import java.util.List;

/** The opt push: a notification for an app promoted at the "push" place, read from the "optpush" config. */
public class e_2 {
    public static e_2 a = new e_2();

    /** Hour window "A-B". */
    public String c_4;
    /** Push hours since the app start, "h0,..,hn". */
    public String d;
    /** 1: skipped when the main push fired. */
    public int e;

    /** Shows the first promoted app; a tap opens its store page. */
    public void a(Context context) {
        List<SelfAdData> ads = SelfAgent.ads(context, "push");
        if (ads.isEmpty()) {
            return;
        }
        SelfAdData ad = ads.get(0);
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + ad.pkgname));
        f_2.a(context, 2, ad.title, ad.sdesc, store, ad.iconurl);
    }
}
