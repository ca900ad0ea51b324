/*
 * Adapts an InMobi native ad to the NativeAdAdapter contract. loadAd builds an InMobiNative from
 * the placement number in adData.adId and holds it as pendingNativeAd while it loads. The listener
 * from createEventListener turns InMobi callbacks into adsListener events and sets the inherited
 * ready and loading flags. bindView then promotes the pending ad to nativeAd and, when the ad and
 * the ready flag agree, runs show. show inflates the layout, fills it, wires clicks according to
 * the AdClick mode and places it in adLayout. Taps on the wired views come back through onClick,
 * which hands them to InMobi.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdClick;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.zenratra.core.app.ActivityContext;
import com.zenratra.core.app.AppContext;
import com.zenratra.utils.ImageLoader;
import com.zenratra.utils.LogUtils;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

public class InMoBiAdNative extends NativeAdAdapter implements View.OnClickListener {
    /**
     * Second underscore-separated segment of adData.adId, parsed as the InMobi placement number;
     * it keeps its previous value when adId contains no underscore.
     */
    private String placementId;
    /**
     * Layout inflated by initView and placed into adLayout by attachView.
     */
    private ViewGroup nativeView;

    private ImageView mediaView;
    private ImageView iconView;

    private RelativeLayout mediaContainer;

    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    /**
     * Ad currently being displayed; only bindView assigns it.
     */
    private InMobiNative nativeAd = null;
    /**
     * Ad requested by the latest loadAd and not yet bound; bindView moves it into nativeAd and
     * clears this field.
     */
    private InMobiNative pendingNativeAd = null;
    private LinearLayout rootLayout;

    private final String tag = "InMoBiAdNative";
    /**
     * Set in onClick when the tapped view is mediaContainer, and reset before onClick returns.
     */
    private boolean pendingClick;

    public InMoBiAdNative() {
    }
    /**
     * The four steps must run in this order: views must exist before they are filled or wired, and
     * attaching last puts a complete view into adLayout. Any exception, including one from a
     * missing view, is reported through onAdError instead of reaching the caller.
     */
    private void show() {
        try {
            this.initView();
            this.assignView();
            this.addClickListeners();
            this.attachView();
        } catch (Exception e) {
            e.printStackTrace();
            this.adsListener.onAdError(this.adData, tag + " show error", e);
        }
    }

    private void initView() {
        // Without an inflater the method returns early, and the steps that follow run against
        // whatever the view fields already held.
        LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        LogUtils.debug(tag+"__initView...");
        //Create an ad view
        nativeView = (ViewGroup) inflater.inflate(R.layout.ew_native_2, null);

        // designWidth and designHeight come from the base adapter, and the ad view is centred in
        // its parent at that size.
        RelativeLayout.LayoutParams nativeViewParams = new RelativeLayout.LayoutParams(designWidth, designHeight);
        nativeViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nativeView.setLayoutParams(nativeViewParams);

        rootLayout = (LinearLayout) nativeView.findViewById(R.id.ew_rootLayout);
        iconView = (ImageView) nativeView.findViewById(R.id.ew_nativeAdIcon);
        titleView = (TextView) nativeView.findViewById(R.id.ew_nativeAdTitle);
        descriptionView = (TextView) nativeView.findViewById(R.id.ew_nativeAdDesc);
        mediaView = (ImageView) nativeView.findViewById(R.id.ew_nativeAdMedia);
        mediaContainer = (RelativeLayout) nativeView.findViewById(R.id.ew_view);
        ctaView = (TextView) nativeView.findViewById(R.id.ew_nativeAdCallToAction);
    }

    private void assignView() {
        // Without a bound ad, or with one InMobi no longer reports ready, the layout is left
        // unfilled, but show still wires it and attaches it.
        if (nativeAd == null) {
            return;
        }
        if(nativeAd.isReady()) {

            LogUtils.debug(tag+"__assignView get to view add Content...");
            String titleStr = nativeAd.getAdTitle();
            String descriptionStr = nativeAd.getAdDescription();
            String ctaStr = nativeAd.getAdCtaText();
            String iconUrl = nativeAd.getAdIconUrl();

            // Scales 320 dp to pixels; for example, density 2.0 gives 640. Despite its name, the
            // value is passed to InMobi as the primary view width.
            int maxHeight = (int) (AdSize.density * 320.0F);

            // This local mediaView is InMobi's primary view and shadows the ImageView field, which
            // is why the icon load below has to name this.mediaView.
            View mediaView = nativeAd.getPrimaryViewOfWidth(ActivityContext.context,mediaContainer, nativeView,maxHeight);
            mediaContainer.setVisibility(View.VISIBLE);
            mediaContainer.addView(mediaView);

            titleView.setText(titleStr);
            descriptionView.setText(descriptionStr);
            ctaView.setText(ctaStr);


            // The icon URL is loaded into both the icon and the media ImageView.
            ImageLoader.getInstance().load(iconUrl,iconView);
            ImageLoader.getInstance().load(iconUrl,this.mediaView);

        }


    }


    private void attachView() {
        // With no container supplied, the filled view is built but never shown.
        if (adLayout != null) {
            // Clearing the container first keeps a single ad view in it when an ad is bound again.
            adLayout.removeAllViews();
            adLayout.addView(nativeView);
            LogUtils.debug(tag+"__addView...");
        }
    }
    
    private void addClickListeners() {
        LogUtils.debug(tag+"__addViewListener  to  view add Listener...");
        AdClick adClick = AdClick.getInstance();
        int clickCtrl;
        if (adClick != null) {
            // The keys are the network and format names; with no AdClick instance, mode 4 is used.
            clickCtrl = adClick.clickCtrl("inmobi", "native");
        } else {
            clickCtrl = 4;
        }
        // Mode 0 leaves the root unclickable and makes every child view clickable instead
        if (clickCtrl != 0) {
            this.rootLayout.setOnClickListener(this);
        } else {
            clickCtrl = 5;
        }
        // Modes 1 to 5 make more child views clickable step by step. Any other value leaves only
        // the root listener, and onClick ignores root taps, so no click reaches InMobi.
        switch (clickCtrl) {
            case 1:
                this.ctaView.setOnClickListener(this);
                this.mediaView.setOnClickListener(this);
                break;
            case 2:
                this.mediaContainer.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            case 3:
                this.mediaView.setOnClickListener(this);
                this.iconView.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            case 4:
                this.mediaContainer.setOnClickListener(this);
                this.iconView.setOnClickListener(this);
                this.mediaView.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            case 5:
                this.mediaContainer.setOnClickListener(this);
                this.iconView.setOnClickListener(this);
                this.titleView.setOnClickListener(this);
                this.descriptionView.setOnClickListener(this);
                this.mediaView.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Each call returns a new listener that writes this adapter's inherited ready and loading
     * flags and reports against the current adData.
     */
    private NativeAdEventListener createEventListener() {
        return new NativeAdEventListener() {
            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                super.onAdClicked(inMobiNative);
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative, Map<Object, Object> map) {
                super.onAdClicked(inMobiNative, map);
                adsListener.onAdClicked(adData);
            }
            @Override
            public void onAdFetchSuccessful(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiNative, adMetaInfo);

                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdFetchSuccessful");

                }

            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                super.onAdFullScreenDismissed(inMobiNative);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdFullScreenDismissed");

                }
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                super.onAdFullScreenDisplayed(inMobiNative);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdFullScreenDisplayed");

                }
                // A full-screen display uses up the ad, so it can no longer be reported ready.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                super.onAdFullScreenWillDisplay(inMobiNative);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdFullScreenWillDisplay");

                }
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                super.onAdImpressed(inMobiNative);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdImpressed");

                }

            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
                ready = false;
                loading = false;
                // NO_FILL is reported as no ad found; every other status goes to onAdError with
                // the SDK message and code.
                InMobiAdRequestStatus.StatusCode code = inMobiAdRequestStatus.getStatusCode();
                if (code == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                    adsListener.onAdNoFound(adData);
                } else {
                    adsListener.onAdError(adData, inMobiAdRequestStatus.getMessage() + " Code: " + code, null);
                }


            }

            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdLoadSucceeded");

                }
                // bindView and isReady check this flag before the ad can be shown.
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);

            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {
                super.onAdStatusChanged(inMobiNative);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onAdStatusChanged");

                }

            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onRequestPayloadCreated");

                }

            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onRequestPayloadCreationFailed");

                }

            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                super.onUserWillLeaveApplication(inMobiNative);
                if(LogUtils.isDebug()) {
                    LogUtils.debug(tag+" onUserWillLeaveApplication");

                }

            }

        };
    }

    /**
     * Records the page, replaces nativeAd with the pending ad and clears pendingNativeAd, so each
     * load can be bound once. A second bindView without a new load leaves nativeAd null and shows
     * nothing.
     */
    @Override
    public void bindView(String page) {
        ((AdBase) this.adData).page = page;
        if (this.nativeAd != null) {
            this.nativeAd = null;
        }

        this.nativeAd = pendingNativeAd;
        pendingNativeAd = null;
        if(nativeAd != null && nativeAd.isReady()) {

            // ready is cleared before show, so the same load is not displayed twice even if show
            // throws.
            if (this.ready) {
                this.ready = false;

                if (LogUtils.isDebug()) {
                    LogUtils.debug(tag+" show native");
                }

                this.show();
            }
        }else {
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" inMobiNative=null");
            }
        }
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void loadAd() {

        // Dropping the old pending ad first means that, with no activity context, nothing is
        // loaded and no start-load event is sent.
        if(pendingNativeAd != null){
            pendingNativeAd = null;
        }

        try {
        if (ActivityContext.context != null) {
            long ptid;

            // For example, an adId of "inmobi_12345" splits into two parts and gives placement
            // 12345. A missing or non-numeric id makes parseLong throw, which is reported as a
            // start-load error.
            String[] idArr = ((AdBase) this.adData).adId.split("_");
            if(idArr.length>1){
                placementId = idArr[1];
            }

            ptid = Long.parseLong(placementId);

            pendingNativeAd = new InMobiNative(ActivityContext.context, ptid, createEventListener());
        }


            if (pendingNativeAd != null) {
                this.adsListener.onAdStartLoad(this.adData);
                pendingNativeAd.load();
                this.loading = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
            this.adsListener.onAdError(this.adData, tag+" start load error", e);
        }

    }
    
    @Override
    public void onClick(View view) {

        // A tap on the root is consumed here without contacting InMobi, even in the modes that
        // give the root a listener.
        if (view == rootLayout) {
            if (this.pendingClick) {
                this.pendingClick = false;
            }
            return;
        }

        // Only mediaContainer marks a pending click, and both branches below end in the same
        // InMobi report.
        View[] views = new View[]{ this
                .mediaContainer};

        for(int i = 0; i < views.length; ++i) {
            View v = views[i];
            if (view != null && view == v) {
                this.pendingClick = true;
                break;
            }
        }

        if(pendingClick){
            pendingClick = false;
            if(nativeAd!=null)
                nativeAd.reportAdClickAndOpenLandingPage();
        } else if (nativeAd != null) {
            // Any other non-root click reports to the SDK and opens the landing page whenever
            // nativeAd is set.
            this.nativeAd.reportAdClickAndOpenLandingPage();
        }
        
    }
}
