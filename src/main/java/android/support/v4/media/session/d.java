/*
 * Static helpers that each fold a short call sequence into one method: string building, span and
 * layout-rule setup, error logging, ad report fields and Compose group bookkeeping. The methods
 * share no state; the builders, composers and layout params passed in are changed in place.
 */
package android.support.v4.media.session;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

import net.pubnative.lite.sdk.analytics.ReportingEvent;
import net.pubnative.lite.sdk.models.Ad;

import functions.Function2;
import functions.Function3;

public final class d {

    public static Object c(zzbl component, int size, List list, int index) {
        zzh.zzh(component.name(), size, list);
        // list.get throws IndexOutOfBoundsException when index is outside 0 to size()-1, and
        // zzh.zzh has already run by then.
        return list.get(index);
    }

    public static String d(String first, long second, String last) {
        return first + second + last;
    }

    public static String e(StringBuilder builder, long value, String extra) {
        builder.append(value);
        builder.append(extra);
        // The caller's builder keeps the appended text, and the result is its whole contents, not
        // only the part added here.
        return builder.toString();
    }

    public static void f(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(new StyleSpan(style), start, end, flags);
    }

    public static void g(int index, Function2 content, Composer composer) {
        content.invoke(composer, Integer.valueOf(index));
        // After content runs, five replaceable groups and one node are closed in this order, so
        // the caller must have opened them with matching nesting.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static void h(int changed, Function3 content, SkippableUpdater skippableUpdater, Composer composer, int key) {
        content.invoke(skippableUpdater, composer, changed);
        // The group started here is left open for the caller to end.
        composer.startReplaceableGroup(key);
    }

    public static void i(String value, int start, RelativeLayout.LayoutParams layoutParams, int verb) {
        String substring = value.substring(start);
        // The rule's anchor id is the hash of the cut string; for example, value "@+id/title" with
        // start 5 gives "title", and its hashCode becomes the id.
        layoutParams.addRule(verb, substring.hashCode());
    }

    public static void j(String message, Exception e, String tag) {
        Log.e(tag, message + e);
    }

    public static void k(String message, Throwable throwable, String tag) {
        Log.e(tag, message + throwable);
    }

    public static void l(StringBuilder builder, String first, long value, String last) {
        builder.append(first);
        builder.append(value);
        builder.append(last);
    }

    public static void m(StringBuilder builder, String message, GoogleMediationAdapter adapter) {
        builder.append(message);
        adapter.log(builder.toString());
    }

    public static void n(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void o(Ad ad, ReportingEvent event) {
        event.setImpId(ad.getSessionId());
        event.setCampaignId(ad.getCampaignId());
        event.setConfigId(ad.getConfigId());
    }

    public static String a(int type) {
        if (type != 1) {
            if (type == 2) {
                return "interstitial";
            }
            // Any type other than 1 or 2 ends here with a NullPointerException, since throwing
            // null raises one.
            throw null;
        }
        return "inline";
    }

    public static int b(int total, int divisor, int step, int offset) {
        // Integer division truncates before scaling, so b(10, 3, 4, 1) gives 3 * 4 + 1 = 13.
        return (total / divisor) * step + offset;
    }
}
