/*
 * Shows a second feedback dialog that shares an existing FeedbackDialogController session and
 * builds its own FeedbackPageController in onCreate. Its window is sized like FeedbackDialog's but
 * always wraps its height. On dismissal it reports the page controller's in-app mode to that
 * controller's model.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackPageController;

import feedback.ui.FeedbackDialogController;
import feedback.ui.ViewUtils;

public final class InAppFeedbackDialog extends Dialog implements DialogInterface.OnDismissListener {

    public FeedbackPageController presenter;
    public final FeedbackDialogController session;
    public final FeedbackHelper.Style style;

    public InAppFeedbackDialog(@NonNull Context context, @NonNull FeedbackDialogController session, @NonNull FeedbackHelper.Style style) {
        super(context, style.themeRes);

        this.session = session;
        this.style = style;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(this);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_in_app_dialog);
        // The page controller is built before the window check, so onDismiss has it even when no
        // window is available.
        this.presenter = new FeedbackPageController(this, session);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        boolean tablet = ViewUtils.isTablet(getContext());
        Margin margin = tablet ? this.style.landscapeMargin : this.style.portraitMargin;
        ViewGroup root = findViewById(R.id.feedback_root_layout);
        root.setPadding(ViewUtils.dpToPx(getContext(), margin.left), ViewUtils.dpToPx(getContext(), margin.top), ViewUtils.dpToPx(getContext(), margin.right), ViewUtils.dpToPx(getContext(), margin.bottom));
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Forces the root to wrap its content, so the dialog is only as tall as its page.
        layoutParams.height = -2;
        root.setLayoutParams(layoutParams);
        // Evaluates to 350 dp on tablets and 290 dp on phones.
        int min = (int) (tablet ? Math.min(380.0f, 350.0f) : Math.min(320.0f, 290.0f));
        // 横屏
        if (getContext().getResources().getConfiguration().orientation == 2) {
            // Landscape, orientation 2, widens it to 400 dp; unlike FeedbackDialog, the height is
            // never capped.
            min = (int) Math.min(420.0f, 400.0f);
        }
        window.setLayout(ViewUtils.dpToPx(getContext(), (float) min), -2);
        window.setBackgroundDrawable(null);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        FeedbackPageController feedbackPageController = this.presenter;
        feedbackPageController.model.onDismissed(feedbackPageController.inAppMode);
    }
}
