/*
 * Builds the dialog's views and a CardController from the tracker, but attaches the adapter only
 * in show. The static showing flag is set after super.show and cleared on dismiss, and all
 * instances share it. Dismissing destroys the adapter and reports onClose. Showing reports onShow
 * and the first card through callback, which may stay null.
 */
package adcard.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adcard.CardController;

import app.media.PendingPackageTracker;

import com.ixtafen.ad.card.R;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;

/**
 * The more-games card dialog: the config's title, the cards in a horizontal list and a close
 * button that appears after closeStartDelay.
 */
public final class ActivityState extends Dialog {
    public static boolean showing = false;
    public OnNativeAdCardListener callback;
    public final CardController controller;
    private final RecyclerView recyclerView;

    public ActivityState(Context context, PendingPackageTracker config) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ixtafen_ad_card_dialog);
        controller = new CardController(context, config);
        controller.pager = this;
        recyclerView = new RecyclerView(context);
        ((FrameLayout) findViewById(R.id.ixtafen_ad_card_list)).addView(recyclerView);
        ((TextView) findViewById(R.id.ixtafen_ad_card_title)).setText(controller.configInfo.getTitle());
        View close = findViewById(R.id.ixtafen_ad_card_close);
        close.setOnClickListener(v -> dismiss());
        // postDelayed counts milliseconds, so the close button turns visible on the main thread
        // closeStartDelay milliseconds after construction.
        new Handler(Looper.getMainLooper()).postDelayed(() -> close.setVisibility(View.VISIBLE),
                controller.configInfo.closeStartDelay);
        setOnDismissListener(d -> {
            showing = false;
            controller.adapter.onDestroy();
            if (callback != null) callback.onClose();
        });
    }

    @Override
    public void show() {
        // The listener is handed over each time the dialog shows, so a callback set after
        // construction still reaches the controller.
        controller.listener = callback;
        recyclerView.setAdapter(controller.adapter);
        super.show();
        showing = true;
        if (callback != null) {
            callback.onShow();
            // mediaOf also writes the first card's weight and material type into its MediaCache
            // before it is reported.
            if (!controller.adList.isEmpty()) callback.onAdSelect(controller.mediaOf(controller.adList.get(0)));
        }
    }

    /** Lays the cards out again after their order changed. */
    public void requestTransform() {
        controller.adapter.notifyDataSetChanged();
    }
}
