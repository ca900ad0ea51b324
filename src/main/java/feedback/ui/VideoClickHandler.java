/*
 * Dispatches a click on a type code fixed at construction. Code 0 removes a named screenshot
 * through the select controller. Code 1 forwards a video view to an ad SDK method, and every other
 * code goes to a content-info method. Target and argument are cast per branch, so a mismatch
 * throws on click.
 */
package feedback.ui;

import android.view.View;
import android.widget.VideoView;

import com.ixtafen.feedback.internal.FeedbackSelectController;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class VideoClickHandler implements View.OnClickListener {
	
	public final Object target;
	public final Object argument;
	public final int type;
	
	public VideoClickHandler(Object target, Object argument, int type) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}
	
	@Override
	public void onClick(View view) {
		switch(type) {
			case 0:
				((FeedbackSelectController) target).removeScreenshot((String) argument);
				break;
			case 1:
				HyprMXVastViewController.a((HyprMXVastViewController) target, (VideoView) argument, view);
				break;
			default:
				Ad.e((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, view);
				break;
		}
	}
}
