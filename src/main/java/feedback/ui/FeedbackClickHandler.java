/*
 * Dispatches a click on a type code fixed at construction. Code 0 removes a screenshot, and code 1
 * handles a reason tap in the feedback dialog. Codes 2 to 4 forward target, argument and view to
 * static ad SDK methods, and any other code to a content-info method. Casts happen per branch.
 */
package feedback.ui;

import android.view.View;

import app.feedback.InAppFeedbackDialog;

import com.ixtafen.feedback.internal.FeedbackPageController;
import com.ixtafen.feedback.internal.FeedbackReason;
import com.ixtafen.feedback.internal.FeedbackStartPage;
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;
import com.hyprmx.android.sdk.footer.FooterFragment;

import java.util.List;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class FeedbackClickHandler implements View.OnClickListener {
	
	public final Object target;
	public final Object argument;
	public final int type;
	
	public FeedbackClickHandler(Object target, Object argument, int type) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}
	
	@Override
	public void onClick(View view) {
		switch(type) {
			case 0:
				((FeedbackPageController) target).removeScreenshot((String) argument);
				break;
			case 1:
				onMainFactorClick((FeedbackReason) target, (FeedbackDialogController) argument, view);
				break;
			case 2:
				HyprMXRequiredInformationActivity.a((HyprMXRequiredInformationActivity) target, (List) argument, view);
				break;
			case 3:
				FooterFragment.d((FooterFragment) target, (String) argument, view);
				break;
			case 4:
				com.ironsource.sdk.k.e.b((com.ironsource.sdk.k.e) target, (com.ironsource.sdk.k.e.b_2) argument, view);
				break;
			default:
				Ad.d((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, view);
				break;
		}
	}
	
	/**
	 * Routes a reason tap in one of three ways. One fixed reason id hides the dialog, without
	 * dismissing it, and opens a separate in-app dialog. Otherwise the reason's terminal flag and
	 * scene list choose between the finish page and the main page.
	 */
	private static void onMainFactorClick(FeedbackReason factor, FeedbackDialogController controller, View view) {
		int mode = FeedbackStartPage.DEFAULT_MODE;
		if ("xd45kd8jfn661jqa".equals(factor.id)) {
			controller.dialog.hide();
			controller.presenter.session.selectedReasonId = factor.id;
			// The choice is stored in the shared session before the other dialog opens, so it
			// survives hiding.
			controller.presenter.session.requiresDetail = factor.terminal;
			new InAppFeedbackDialog(view.getContext(), controller, controller.presenter.callback).show();
		} else {
			boolean terminal1 = factor.terminal;
			// A non-terminal reason with no scenes needs no more input, so the choice is
			// recorded and the finish page shown.
			boolean shouldFinish = factor.scenes.isEmpty() && !terminal1;
			if (shouldFinish) {
				controller.presenter.session.selectedReasonId = factor.id;
				controller.presenter.session.requiresDetail = terminal1;
				controller.showFinishPage();
			} else {
				boolean terminal2 = factor.terminal;
				// The terminal flag is passed as both isHistorical and requiresDetail.
				controller.showMainPage(factor, terminal2, terminal2);
			}
		}
	}
}
