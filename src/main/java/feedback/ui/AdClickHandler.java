/*
 * Dispatches a click on a type code fixed at construction. Codes 0 and 1 remove a screenshot by
 * name through a feedback page or select controller. Codes 2 and 3 pass target, argument and view
 * to static ad SDK methods, and every other code goes to a content-info method. Target and
 * argument are cast only inside each branch, so a mismatched pairing throws ClassCastException on
 * click rather than in the constructor.
 */
package feedback.ui;

import android.view.View;

import com.ixtafen.feedback.internal.FeedbackPageController;
import com.ixtafen.feedback.internal.FeedbackSelectController;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.inmobi.media.i7_2;
import com.inmobi.media.w6_2;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class AdClickHandler implements View.OnClickListener {

	public final Object target;
	public final Object argument;
	public final int type;
	
	public AdClickHandler(Object target, Object argument, int type) {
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
				((FeedbackSelectController) target).removeScreenshot((String) argument);
				break;
			case 2:
				HyprMXVastViewController.a((HyprMXVastViewController) target, (String) argument, view);
				break;
			case 3:
				i7_2.a((i7_2) target, (w6_2) argument, view);
				break;
			default:
				Ad.c((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, view);
				break;
		}
	}
}
