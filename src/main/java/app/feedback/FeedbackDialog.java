/*
 * Shows the main feedback dialog. onCreate pads and sizes the window from the Style, decides
 * whether the landscape layout fills the height, and builds a FeedbackDialogController with this
 * dialog, the ids, the fragment, the style and the callback. On dismissal it flags that controller
 * and notifies its presenter, so onCreate must have created the controller before any dismiss.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackLifecycleFragment;

import feedback.ui.FeedbackDialogController;
import feedback.ui.ViewUtils;

public final class FeedbackDialog extends Dialog implements DialogInterface.OnDismissListener {

    public FeedbackDialogController session;
    public final String feedbackId;
    public final String subject;
    public final FeedbackHelper.FeedbackCallback callback;
    public final FeedbackLifecycleFragment fragment;
    public final FeedbackHelper.Style style;

    public FeedbackDialog(@NonNull Context context, @NonNull String feedbackId, @NonNull String subject, @NonNull FeedbackHelper.Style style, @NonNull FeedbackLifecycleFragment fragment, @Nullable FeedbackHelper.FeedbackCallback feedbackCallback) {
        super(context, style.themeRes);
        this.style = style;
        this.feedbackId = feedbackId;
        this.subject = subject;
        this.fragment = fragment;
        this.callback = feedbackCallback;
        // Neither the back key nor a touch outside closes it; only an explicit dismiss ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(this);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_dialog);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        boolean tablet = ViewUtils.isTablet(getContext());
        // Tablets use the landscape margin and phones the portrait one, whatever the current
        // orientation.
        Margin margin = tablet ? this.style.landscapeMargin : this.style.portraitMargin;

        ((ViewGroup) findViewById(R.id.feedback_root_layout)).setPadding(ViewUtils.dpToPx(getContext(), margin.left), ViewUtils.dpToPx(getContext(), margin.top), ViewUtils.dpToPx(getContext(), margin.right), ViewUtils.dpToPx(getContext(), margin.bottom));
        // Both min calls are constant: 350 dp on tablets and 290 dp on phones.
        int min = (int) (tablet ? Math.min(380.0f, 350.0f) : Math.min(320.0f, 290.0f));
        // 横屏
        boolean isFullScreen = getContext().getResources().getConfiguration().orientation == 2;
        // -2 is WRAP_CONTENT, the height used unless the landscape branch caps it.
        int size = -2;

        if (isFullScreen) {
            min = (int) Math.min(420.0f, 400.0f);
            Point point = new Point();
            // The display height comes back in pixels, so it is compared with the 420 dp cap after
            // conversion.
            window.getWindowManager().getDefaultDisplay().getSize(point);
            int i = point.y;
            int dpToPx = ViewUtils.dpToPx(getContext(), 420.0f);
            if (i > dpToPx) {
                size = dpToPx;
            }
            // Example: with a display height of 1080 px and a converted cap of 840 px, size
            // becomes 840 and isFullScreen false; with a cap of 1260 px, size stays -2 and
            // isFullScreen is true.
            isFullScreen = i <= dpToPx;
        }
        this.session = new FeedbackDialogController(this, feedbackId, subject, fragment, style, callback, isFullScreen);
        // The width is given in dp and converted to px; in landscape, 400 dp replaces the tablet
        // or phone value.
        window.setLayout(ViewUtils.dpToPx(getContext(), (float) min), size);
        window.setBackgroundDrawable(null);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        FeedbackDialogController feedbackDialogController = session;
        // The flag is set before the presenter is told, and the controller's enabled state is
        // passed along.
        feedbackDialogController.dismissed = true;
        feedbackDialogController.presenter.onDismissed(feedbackDialogController.enabled);
    }
}
