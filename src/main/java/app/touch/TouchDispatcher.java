/*
 * Routes touch events from one listener class to one of several ad-activity and ad-controller
 * handlers, picked by the action code given at construction. The target is cast to the type that
 * code expects, so a mismatched pair throws ClassCastException on the first touch. Code 0 finishes
 * the target activity on a touch-down; the other codes defer to a static method of the target's
 * class and return its result.
 */
package app.touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.device.ads.DTBAdMRAIDController;
import com.amazon.device.ads.DTBAdMRAIDExpandedController;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.o3_2;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int action;
    public final Object target;

    public TouchDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Any code above 3 falls to the default handler.
        switch (action) {
            case 0:
                Activity activit = (ApsInterstitialActivity) target;
                int flag = ApsInterstitialActivity.d;
                // 0 is MotionEvent.ACTION_DOWN, so the first touch-down closes the activity and is
                // consumed; moves and ups return false and are not consumed.
                if (event.getAction() == 0) {
                    activit.finish();
                    return true;
                }
                return false;
            case 1:
                return DTBAdMRAIDController.c((DTBAdMRAIDController) target, view, event);
            case 2:
                return DTBAdMRAIDExpandedController.e((DTBAdMRAIDExpandedController) target, view, event);
            case 3:
                return InMobiAdActivity.d((InMobiAdActivity) target, view, event);
            default:
                return o3_2.a((o3_2) target, view, event);
        }
    }
}
