/*
 * Requests an AdMob banner for a server-supplied ad unit. load checks its inputs, reads options
 * from the request's extras Bundle, may mark requests child-directed, and then asks AdMobManager
 * to initialize the SDK. A BannerCallback then reaches LoadTask, which uses adView, requestInfo
 * and callback from this object and calls buildAdSize. destroy detaches and releases the AdView.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads2.BannerListener;
import app.consent.BaseAdView2;
import app.consent.ConsentBase;
import app.ads.AdHelper;
import app.install.AdLogger;
import app.params.ServerParams;
import app.model.AdError2;
import app.model.AdRequest2;
import app.analytics.Analytics;
import app.text.BundleCreator;

public final class AdMobBanner extends BaseAdView2 {
    public static final String childDirectedKey;
    public static final String placementKey;
    public static final String skipInitKey;
    public static final String maxHeightKey;

    public BannerListener callback;
    public String adUnitId = "";
    public boolean childDirected;
    public AdView adView;
    public ServerParams requestInfo;
    public boolean skipInit;
    /**
     * -1 marks no limit until load reads the extras; Bundle.getInt returns 0 for a missing key,
     * which buildAdSize also treats as no limit.
     */
    public int maxHeight = -1;
    public String placementId;

    static {
        // The result of this first call is discarded.
        AdHelper.decodeString("", "");
        childDirectedKey = AdHelper.decodeString("", "");
        placementKey = AdHelper.decodeString("", "");
        skipInitKey = AdHelper.decodeString("", "");
        maxHeightKey = AdHelper.decodeString("", "");
    }

    @Override
    public final void destroy(Activity activity) {
        AdView view = this.adView;
        if (view != null) {
            view.setAdListener(null);
            // The listener is cleared before destroy so no ad callback reaches a released view;
            // nulling lets LoadTask set a fresh one.
            this.adView.destroy();
            this.adView = null;
        }
        Analytics.log("", "", AdLogger.getInstance());
    }

    @Override
    public final String getAdKey() {
        StringBuilder builder = new StringBuilder().append(AdHelper.decodeString("", ""));
        // Combines the decoded prefix with the current adUnitId, which stays empty until LoadTask
        // assigns it.
        return BundleCreator.appendAndBuild(this.adUnitId, builder);
    }

    @Override
    public final void load(Activity activity, AdRequest2 request, ConsentBase.Callback listener) {
        Analytics.log("", "", AdLogger.getInstance());
        // Missing input fails straight away through the listener, and activity may be null in that
        // call.
        if (activity == null || request == null || request.params == null) {
            AdError2 error = new AdError2(AdHelper.decodeString("", ""));
            ((BannerListener) listener).onAdFailed(activity, error);
            return;
        }
        this.callback = (BannerListener) listener;
        this.requestInfo = request.params;
        Bundle bundle = (Bundle) request.params.extras;
        // Without extras, the fields keep their defaults: not child-directed, no placement, init
        // not skipped and maxHeight -1.
        if (bundle != null) {
            this.childDirected = bundle.getBoolean(childDirectedKey);
            this.placementId = ((Bundle) this.requestInfo.extras).getString(placementKey, "");
            this.skipInit = ((Bundle) this.requestInfo.extras).getBoolean(skipInitKey);
            this.maxHeight = ((Bundle) this.requestInfo.extras).getInt(maxHeightKey);
        }
        if (this.childDirected) {
            // Child-directed settings go into the global request configuration before
            // initialization, so they apply to every later request.
            AdMobManager.configureRequests();
        }
        // The banner is only built after initialization reports back, through BannerCallback and
        // then LoadTask on the UI thread.
        AdMobManager.initialize(activity, this.skipInit, new BannerCallback(this, activity, (BannerListener) listener));
    }

    public final AdSize buildAdSize(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Width in dp is truncated pixels over density; for example 1080 px at density 2.75 gives
        // 392.7, stored as 392.
        int widthDp = (int) (((float) displayMetrics.widthPixels) / density);
        int heightLimit = this.maxHeight;
        // Without a height limit the anchored adaptive size is used
        AdSize size = heightLimit <= 0 ? AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp) : AdSize.getInlineAdaptiveBannerAdSize(widthDp, heightLimit);
        StringBuilder sb = new StringBuilder();
        sb.append(size.getWidthInPixels(activity));
        sb.append(AdHelper.decodeString("", ""));
        sb.append(size.getHeightInPixels(activity));
        AdLogger.log(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(size.getWidth());
        sb2.append(AdHelper.decodeString("", ""));
        sb2.append(size.getHeight());
        AdLogger.log(sb2.toString());
        return size;
    }
}
