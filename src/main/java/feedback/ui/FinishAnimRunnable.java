package feedback.ui;

import android.content.Context;
import android.widget.Button;

import com.ixtafen.android.telemetry.DeviceIdentifier;
import com.ixtafen.feedback.internal.FeedbackSender;
import com.ixtafen.feedback.view.FeedbackAnimView;

import dispatch.DispatchRunnable;

import java.io.IOException;

/**
 * 在后台提交反馈，再回到主线程更新动画
 */
public final class FinishAnimRunnable implements Runnable {

	public final FeedbackPresenter presenter;
	public final boolean success;
	public final Context context;
	public final FeedbackAnimView animView;
	public final Runnable onDone;
	public final Button button;
	
	public FinishAnimRunnable(FeedbackPresenter presenter, boolean success, Context context, FeedbackAnimView animView, Runnable onDone, Button button) {
		this.presenter = presenter;
		this.success = success;
		this.context = context;
		this.animView = animView;
		this.onDone = onDone;
		this.button = button;
	}

	@Override
	public void run() {
		FeedbackPresenter p = this.presenter;
		boolean success = this.success;
		Context ctx = this.context;
		FeedbackAnimView animView = this.animView;
		Runnable onDone = this.onDone;
		Button button = this.button;
		try {
			// On success the state drops to 0 and the shared session is cleared, so the next
			// dialog builds a new FeedbackInfo.
			if (FeedbackSender.send(p.lock, p.session, success, DeviceIdentifier.getIdentifier(ctx).deviceId)) {
				p.state = 0;
				FeedbackCache.InstanceHolder.INSTANCE.session = null;
				p.executors.runOnMainThread(new com.applovin.exoplayer2.m.q_2(p, animView, onDone, 8));
				return;
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		// On failure or IOException, one main-thread task runs now and another runs 1200 ms later.
		p.executors.runOnMainThread(new DispatchRunnable(animView, ctx, 17));
		p.executors.handler.postDelayed(new androidx.constraintlayout.motion.widget.a_2(button, animView, 28), 1200);
	}
}
