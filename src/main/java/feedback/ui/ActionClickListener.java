/*
 * Routes a click to one of three handlers picked by the integer kind given at construction,
 * casting the stored target and argument to the types that handler needs. Kind 0 advances the
 * feedback dialog from a chosen entry. One fixed key hides the dialog and opens a separate alert
 * host. An entry with no items that needs no input is recorded and finished at once. Every other
 * entry opens the main page.
 */
package feedback.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixtafen.feedback.internal.FeedbackEntry;
import com.ixtafen.feedback.internal.FeedbackStartPage;
import com.inmobi.media.i7_2;
import com.inmobi.media.w6_2;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

import dialog.AlertDialogHost;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // A target or argument of the wrong type for its kind fails here with ClassCastException.
        switch (kind) {
            case 0:
                startPageType(((FeedbackEntry) target), ((FeedbackPresenter) argument), v);
                break;
            case 1:
                i7_2.a((i7_2) target, (w6_2) argument, v);
                break;
            default:
                Ad.c((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, v);
                break;
        }
    }

    static void startPageType(FeedbackEntry entry, @NonNull FeedbackPresenter presenter, View view) {
        int pageId = FeedbackStartPage.LAYOUT_ID;
        // Calling equals on the constant keeps a null entry key from throwing.
        if ("xd45kd8jfn661jqa".equals(entry.key)) {
            presenter.dialog.hide();
            presenter.controller.store.type = entry.key;
            presenter.controller.store.needsInput = entry.needsInput;

            new AlertDialogHost(view.getContext(), presenter, presenter.controller.hostConfig).show();
        } else if (entry.items.isEmpty() && !entry.needsInput) {
            presenter.controller.store.type = entry.key;
            presenter.controller.store.needsInput = entry.needsInput;
            presenter.showFinishPage();
        } else {
            // Both flags given to the main page come from the entry's needsInput.
            presenter.showMainPage(entry, entry.needsInput, entry.needsInput);
        }
    }
}
