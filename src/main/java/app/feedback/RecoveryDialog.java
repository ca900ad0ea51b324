/*
 * Offers two choices, recreate or import, in a dialog that cannot be cancelled. A click on either
 * one closes it and then forwards the view to the caller's listener, which tells the buttons apart
 * by id. Padding and width follow the Style as in the other feedback dialogs, with no landscape
 * adjustment.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;

import feedback.ui.FeedbackCache;
import feedback.ui.ViewUtils;

public final class RecoveryDialog extends Dialog implements View.OnClickListener {

    public final View.OnClickListener clickListener;
    public final FeedbackHelper.Style style;

    public RecoveryDialog(@NonNull Context context, @NonNull FeedbackHelper.Style style, @NonNull View.OnClickListener onClickListener) {
        super(context, style.themeRes);
        this.style = style;
        this.clickListener = onClickListener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        super.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.feedback_recreate) {
            // Only recreate drops the cached session, before the listener runs, so the new dialog
            // starts afresh. Import leaves the cache intact.
            FeedbackCache.InstanceHolder.INSTANCE.session = null;
        }
        // Closing first means this dialog is already gone when the caller's listener runs.
        super.dismiss();
        this.clickListener.onClick(view);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_recovery_dialog);
        boolean tablet = ViewUtils.isTablet(getContext());
        Margin margin = tablet ? this.style.landscapeMargin : this.style.portraitMargin;
        ((ViewGroup) findViewById(R.id.feedback_root_layout)).setPadding(ViewUtils.dpToPx(getContext(), margin.left), ViewUtils.dpToPx(getContext(), margin.top),
                ViewUtils.dpToPx(getContext(), margin.right), ViewUtils.dpToPx(getContext(), margin.bottom));
        // This dialog handles clicks on both buttons, so the cache rule in onClick applies before
        // the caller's listener runs.
        findViewById(R.id.feedback_recreate).setOnClickListener(this);
        findViewById(R.id.feedback_import).setOnClickListener(this);
        Window window = getWindow();
        // Without a window the buttons are still wired up; only the sizing is skipped.
        if (window == null) {
            return;
        }
        // 350 dp on tablets and 290 dp on phones, with the height wrapping its content.
        int min = (int) (tablet ? Math.min(380.0f, 350.0f) : Math.min(320.0f, 290.0f));

        window.setLayout(ViewUtils.dpToPx(getContext(), (float) min), -2);
        window.setBackgroundDrawable(null);
    }
}
