/*
 * Turns a loaded native ad into a ready-to-show view and reports it to the AdmobNative owner's
 * BannerListener. It inflates the owner's ad layout, wraps it in a NativeAdView, binds headline,
 * body, call to action and icon, then inflates a container layout and places the ad view in its
 * ad_frame. A built view goes to onAdReady and gets a paid-event listener; a blank ad or any error
 * while building ends in onAdFailed.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.internal.ads.zzbsz;

import app.model.AdError2;
import app.model.AdEvent;
import app.analytics.Analytics;
import app.ads2.BannerListener;
import app.install.AdLogger;
import dalledor.level.leveltool.leveler.R;
import config.AppConfig;
import strings.StringDecoder;

public final class NativeAdLoadedHandler implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {

    // Fields
    public final AdmobNative owner;
    public final Context context;
    public final Activity activity;

    public NativeAdLoadedHandler(AdmobNative owner, Context context, Activity activity) {
        this.owner = owner;
        this.context = context;
        this.activity = activity;
    }


    @Override
    public final void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // Stored on the owner first so the paid-event listener and other readers see this ad; the
        // cast requires the loaded ad to be that type.
        this.owner.nativeAd = (zzbsz) nativeAd;
        Analytics.logEvent("", "", AdLogger.getInstance());

        AdmobNative owner = this.owner;
        android.app.Activity activity = this.activity;
        // owner.widthPx is used as the layout resource id for the ad's own views, and
        // owner.heightPx below as the container layout.
        int layoutRes = owner.widthPx;
        zzbsz nativeAd2 = owner.nativeAd;

        android.view.View adView = null;
        // Building runs while holding the owner's monitor; adView stays null if the ad is blank or
        // any step throws.
        synchronized (owner) {
            android.content.Context appContext = activity.getApplicationContext();
            try {
                // Inflated without a parent; its layout params come from addView below.
                android.view.View inflatedView = android.view.LayoutInflater.from(activity).inflate(layoutRes, null);
                // Ads whose headline and body are both blank are not shown
                if (nativeAd2 != null &&
                        !AppConfig.isBlank(nativeAd2.getHeadline() + " " + nativeAd2.getBody())) {

                    com.google.android.gms.ads.nativead.NativeAdView nativeAdView =
                            new com.google.android.gms.ads.nativead.NativeAdView(appContext);
                    nativeAdView.addView(inflatedView,
                            new android.view.ViewGroup.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The layout must hold views with these ids; headline, body and call to action
                    // must be TextViews and the icon an ImageView, or the casts throw.
                    nativeAdView.setHeadlineView(inflatedView.findViewById(R.id.ad_headline));
                    nativeAdView.setBodyView(inflatedView.findViewById(R.id.ad_body));
                    nativeAdView.setCallToActionView(inflatedView.findViewById(R.id.ad_call_to_action));
                    nativeAdView.setIconView(inflatedView.findViewById(R.id.ad_app_icon));

                    ((android.widget.TextView) nativeAdView.getHeadlineView()).setText(nativeAd2.getHeadline());
                    ((android.widget.TextView) nativeAdView.getBodyView()).setText(nativeAd2.getBody());
                    ((android.widget.TextView) nativeAdView.getCallToActionView()).setText(nativeAd2.getCallToAction());

                    com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd2.getIcon();
                    if (icon != null) {
                        // Icon order: a ready drawable is used directly, else a URI is fetched in
                        // the background, else the icon view is hidden.
                        if (icon.getDrawable() != null) {
                            ((android.widget.ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                        } else if (nativeAd2.getIcon().getUri() != null) {
                            // Icon only available as a URI: load it on a background thread
                            String iconUri = nativeAd2.getIcon().getUri().toString();
                            app.install.ImageUtils.ImageCallback callback = new IconImageCallback(nativeAdView);
                            // One new thread per icon fetch; the result is applied through
                            // IconImageCallback.
                            new Thread(new app.install.ImageLoadTask(iconUri, activity, callback)).start();
                        } else {
                            nativeAdView.getIconView().setVisibility(View.GONE);
                        }
                    } else {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                    }

                    // Called after the asset views are registered and filled so the ad is bound to
                    // them.
                    nativeAdView.setNativeAd(nativeAd2);

                    // The container layout must hold a LinearLayout with id ad_frame; otherwise
                    // the cast throws, is caught, and the ad is reported as failed.
                    View containerView = android.view.LayoutInflater.from(activity).inflate(owner.heightPx, null);
                    ((android.widget.LinearLayout) containerView.findViewById(R.id.ad_frame)).addView(nativeAdView);

                    adView = containerView;
                }
            } catch (Throwable e) {
                // Errors are logged, not rethrown; adView stays null and the failure branch below
                // runs.
                AdLogger.logError(e);
            }
        }

        AdmobNative nativeOwner = this.owner;
        BannerListener callback = nativeOwner.callback;
        if (adView != null) {
            Activity hostActivity = this.activity;
            AdEvent event = new AdEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), nativeOwner.adUnitId);

            callback.onAdReady(hostActivity, adView, event);
            // The paid-event listener is attached only on the success path.
            zzbsz loadedAd = this.owner.nativeAd;
            if (loadedAd != null) {
                loadedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public final void onPaidEvent(AdValue adValue) {
                        AdmobNative nativeOwner = NativeAdLoadedHandler.this.owner;
                        Context context = NativeAdLoadedHandler.this.context;
                        // Reads the owner's current native ad when the event fires, passing its
                        // mediation adapter class name, or an empty string when it has no response
                        // info, plus the owner's scene.
                        AdMobManager.trackPaidEvent(
                                context,
                                adValue,
                                nativeOwner.adUnitId,
                                nativeOwner.nativeAd.getResponseInfo() != null
                                        ? nativeOwner.nativeAd.getResponseInfo().getMediationAdapterClassName()
                                        : "",
                                StringDecoder.decode("", ""),
                                nativeOwner.scene
                        );
                    }
                });
            }
        } else {
            // Reached for a missing or blank ad and for any error while building the view.
            callback.onAdFailed(this.context, new AdError2(StringDecoder.decode("", "")));
        }
    }
}
