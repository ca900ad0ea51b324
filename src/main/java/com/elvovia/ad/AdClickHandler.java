/*
 * Handles a tap on an ad: it builds the beacon's redirect URL, then posts a task to the
 * controller's UI handler that acts on the ad data's redirect type. Depending on that type, the
 * task opens the URL through an ACTION_VIEW intent, shows it in a BrowserDialog on the
 * controller's activity, passes the beacon to the controller flagged as clicked, or launches the
 * ad's app URL with a browser fallback. Every activity launch goes through a static helper that
 * skips null intents and shows the intent to BrandSafetyUtils before starting it. After the
 * branch, a RefreshTask is posted on the main handler unless notifyRefresh is set.
 */
package com.elvovia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.MainHandler;
import com.elvovia.ad.internal.RefreshTask;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.RedirectType;
import com.elvovia.ad.internal.beacon.AdBeacon;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.util.Result;
import com.elvovia.ad.internal.view.BrowserDialog;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public class AdClickHandler extends AdTask {
    @NonNull public final AdController controller;
    @NonNull public final AdBeacon beacon;
    @NonNull public final AdContext adContext;
    /**
     * When false, each click ends by posting a RefreshTask to the controller's main handler; when
     * true, no refresh is posted from here.
     */
    public final boolean notifyRefresh;

    public AdClickHandler(
        @NonNull AdController controller,
        @NonNull AdBeacon beacon,
        @NonNull AdContext adContext,
        boolean notifyRefresh) {
        this.controller = controller;
        this.beacon = beacon;
        this.adContext = adContext;
        this.notifyRefresh = notifyRefresh;
    }

    /**
     * Only the URL build and intent creation happen on the calling thread; the redirect itself is
     * deferred to the controller's uiHandler.
     */
    @Override
    public void run() {
        // Mark the beacon as not clicked.
        this.beacon.clicked = false;
        // Build the redirect url for this beacon; it is used later inside the posted task.
        final String url = this.controller.adContext.beaconUrlBuilder.toUrl(this.beacon);

        final Uri uri = Uri.parse(url);
        // This one viewIntent serves both as the browser redirect and as the fallback for every
        // branch below that cannot open its preferred target.
        final Intent viewIntent = new Intent(
            Intent.ACTION_VIEW,
            uri);

        // The intent may be started from a non-Activity context, so it needs FLAG_ACTIVITY_NEW_TASK.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AdTask task = new AdTask() {
            @Override
            public void run() {
                AdData adData = adContext.adData;
                RedirectType redirectType = adData.redirectType;
                // Redirect types other than the four checked here open nothing but still reach the
                // refresh step at the end.
                if (redirectType == RedirectType.REDIRECT_IN_BROWSER) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(controller.activity, viewIntent);
                } else if (redirectType == RedirectType.REDIRECT_IN_WEBVIEW) {
                    // getResult supplies the activity that hosts the dialog; on failure the
                    // browser intent is used instead.
                    Result<Activity> res = controller.getResult();
                    if (res.success) {
                        Activity activity = res.value;
                        BrowserDialog dialog = new BrowserDialog();
                        Bundle bundle = new Bundle();
                        // The dialog reads the redirect URL from its arguments under URL_KEY.
                        bundle.putString(BrowserDialog.URL_KEY, url);
                        dialog.setArguments(bundle);
                        dialog.show(activity.getFragmentManager(), BrowserDialog.TAG);
                    } else {
                        Objects.requireNonNull(controller.adContext.adData);
                        // No activity for the in-app browser; fall back to a regular URL redirect.
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(controller.activity, viewIntent);
                    }
                } else if (redirectType == RedirectType.BEACON) {
                    // The BEACON type opens nothing; the click is recorded only by passing the
                    // beacon, now flagged as clicked, to the controller.
                    beacon.clicked = true;
                    controller.handleBeacon(beacon);
                } else if (redirectType == RedirectType.REDIRECT_TO_APP) {
                    final String appUrl = adData.appUrl;
                    if (appUrl == null) {
                        // No app url; open the redirect url in the browser.
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(controller.activity, viewIntent);
                    } else {
                        // appUrl was found in ad data.
                        beacon.clicked = true;
                        // The click beacon is handled before the app launch is tried, so it counts
                        // even when opening appUrl fails and the browser fallback runs.
                        controller.handleBeacon(beacon);
                        try {
                            // URI_INTENT_SCHEME parses intent-style URIs that can carry extras and
                            // a target component; a parse error or a failed start lands in the
                            // catch below.
                            Intent intent = Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME);
                            // Adding CATEGORY_BROWSABLE and clearing the component and selector
                            // stop the parsed URI from naming an explicit target, so the intent
                            // resolves only to activities that accept browsable links.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(controller.activity, intent);
                        } catch (Exception e) {
                            Objects.requireNonNull(controller.adContext.adData);
                            // The report's cause field is always the literal "null"; the stack
                            // trace goes in the exception field.
                            controller.adContext.adData.reportError(String.format(
                                "DetailedErrorCode: %s, information: %s, exception: %s, cause: %s",
                                ErrorCode.AD_CONTROLLER_FAIL_TO_OPEN_APP_URL.name(),
                                "failed to open appUrl: " + appUrl + ", fallback to redirect in browser...",
                                Log.getStackTraceString(e),
                                "null"));
                            // Fallback to REDIRECT_IN_BROWSER
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(controller.activity, viewIntent);
                        }
                    }
                }

                if (!notifyRefresh) {
                    MainHandler mainHandler = controller.mainHandler;
                    mainHandler.handler.post(new RefreshTask(mainHandler));
                }
            }
            // Returns without launching when intent is null; otherwise logs the call, lets
            // BrandSafetyUtils.detectAdClick see the intent, then starts it from the given
            // context.
            public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent){Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if (intent == null) return;BrandSafetyUtils.detectAdClick(intent, "com.elvovia.ad");context.startActivity(intent);}
        };

        // Run the redirect later on the controller's handler.
        this.controller.uiHandler.post(task);
    }
}
