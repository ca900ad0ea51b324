/*
 * Bundles fourteen comparisons behind one Comparator so that each can be passed wherever a
 * Comparator is expected, for example to a sort call. Each instance holds only its selector, and
 * the static fields b to o hold one shared instance for each selector from 0 to 13, which can be
 * reused. compare() casts both arguments to the type its branch expects and returns the delegate's
 * result unchanged.
 */
package androidx.compose.ui.node;

import com.applovin.exoplayer2.g.f.c_2;
import com.applovin.exoplayer2.v_2;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import io.bidmachine.media3.exoplayer.dash.BaseUrlExclusionList;
import io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl;
import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.upstream.SlidingPercentile;
import io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData;
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueInfo;
import io.bidmachine.media3.ui.SpannedToHtmlConverter;

import java.util.Comparator;
import java.util.List;

import cues.CueComparatorHelper;
import sorting.ObjectComparatorHelper;
import sorting.SortableItem;

/**
 * Comparator that delegates to one of several comparisons, chosen by {@code a}.
 */
public final class a_2 implements Comparator {

    /**
     * Selector fixed at construction; it is the only state, so an instance compares the same way
     * every time it is used.
     */
    public final int a;

    public static final a_2 b = new a_2(0);

    public static final a_2 c = new a_2(1);

    public static final a_2 d = new a_2(2);

    public static final a_2 e = new a_2(3);

    public static final a_2 f = new a_2(4);

    public static final a_2 g = new a_2(5);

    public static final a_2 h = new a_2(6);

    public static final a_2 i = new a_2(7);

    public static final a_2 j = new a_2(8);

    public static final a_2 k = new a_2(9);

    public static final a_2 l = new a_2(10);

    public static final a_2 m = new a_2(11);

    public static final a_2 n = new a_2(12);

    /**
     * Selector 13 has no case of its own and is served by the default branch, as is any value
     * outside 0 to 12 passed to the public constructor.
     */
    public static final a_2 o = new a_2(13);

    public a_2(int order) {
        this.a = order;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Sign and magnitude come straight from the delegate, so ordering, ties and null handling
        // are the delegate's; both arguments must be of the branch's type or the cast throws
        // ClassCastException.
        return switch (this.a) {
            case 0 -> LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
            case 1 -> c_2.a_2.b((c_2.a_2) obj, (c_2.a_2) obj2);
            case 2 -> com.applovin.exoplayer2.j.b_2.a((v_2) obj, (v_2) obj2);
            case 3 -> CrashHandler.Companion.b((InstrumentData) obj, (InstrumentData) obj2);
            case 4 -> ObjectComparatorHelper.compareItems((SortableItem) obj, (SortableItem) obj2);
            case 5 -> BaseUrlExclusionList.a((BaseUrl) obj, (BaseUrl) obj2);
            case 6 -> DownloadManager.c_2.a((Download) obj, (Download) obj2);
            // Case 7 passes two raw Lists; the cast checks only that each is a List, not what it
            // holds.
            case 7 -> DefaultTrackSelector.f_2.compareSelections((List) obj, (List) obj2);
            // Case 8 passes the Integer objects on without unboxing them, so a null Integer
            // reaches the delegate.
            case 8 -> DefaultTrackSelector.a((Integer) obj, (Integer) obj2);
            case 9 -> DefaultTrackSelector.f_2.a((DefaultTrackSelector.f_2) obj, (DefaultTrackSelector.f_2) obj2);
            case 10 -> SlidingPercentile.a((SlidingPercentile.b_2) obj, (SlidingPercentile.b_2) obj2);
            case 11 -> SlowMotionData.Segment.b((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 12 -> CueComparatorHelper.compareCues((WebvttCueInfo) obj, (WebvttCueInfo) obj2);
            default -> SpannedToHtmlConverter.b_2.b((SpannedToHtmlConverter.b_2) obj, (SpannedToHtmlConverter.b_2) obj2);
        };
    }
}
