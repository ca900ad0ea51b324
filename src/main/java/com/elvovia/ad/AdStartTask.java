/*
 * Starts showing an ad. It applies the controller's layout to the ad view, starts the lifecycle
 * with the controller's resource when both exist, and asks the view to load its image. It then
 * finishes any OMID ad session held by the ad context through OmidUtil.invoke. When that result
 * fails, its error goes to a_2.g together with the session's errorReporter.
 */
package com.elvovia.ad;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.omid.OmidSession;
import com.elvovia.ad.internal.omid.OmidUtil;
import com.elvovia.ad.internal.util.Result;

public class AdStartTask extends AdTask {
    @NonNull public final AdController controller;
    @NonNull public final AdViewBase adView;
    @NonNull public final AdContext adContext;

    public AdStartTask(
        @NonNull AdController controller,
        @NonNull AdViewBase adView,
        @NonNull AdContext adContext) {
        this.controller = controller;
        this.adView = adView;
        this.adContext = adContext;
    }

    @Override
    public void run() {
        // The layout is set before loadImage because an image view adds its ImageView to this
        // layout once the bitmap arrives.
        adView.setLayout(controller.getLayout());
        AdLifecycle lifecycle = controller.lifecycle;
        // If either the lifecycle or the resource is null, the lifecycle start is skipped without
        // error.
        if (lifecycle != null && controller.resource != null) {
            lifecycle.start(controller.resource);
        }
        adView.loadImage();

        // Finish the OMID ad session, if one exists; failures are reported.
        OmidSession omidSession = adContext.omidSession;
        if (omidSession != null) {
            Object adSession = omidSession.adSession;
            if (adSession != null) {
                Object finishArgument = OmidUtil.finishArgument;
                // void.class is passed as the expected return type; only the success flag of the
                // result is checked.
                Result<?> result = OmidUtil.invoke(OmidUtil.finishMethod, void.class, adSession, finishArgument);
                if (!result.success) {
                    androidx.appcompat.widget.a_2.g(omidSession.errorReporter, result.error);
                }
            }
        }
    }
}
