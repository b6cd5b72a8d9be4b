/*
 * Adapts the SDK's NativeAd to the app's BaseAdView2 contract and reports its events through a
 * BannerListener. load reads layout ids and an ad count from the server extras, creates a NativeAd
 * for the numeric slot, and installs a listener that turns SDK events into callbacks. On a load
 * event the listener inflates the native layout, fills in the title, body and call-to-action,
 * registers the clickable views with the loader, and wraps the result in the container layout for
 * onAdReady. destroy and the view building both lock this instance, so once destroy clears the
 * loader, a load event builds nothing and reports failure.
 */
package ads.provider;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdHelper;
import app.analytics.Analytics;
import config.AppConfig;
import app.consent.BaseAdView2;
import app.consent.ConsentBase;
import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;
import app.install.AdLogger;
import app.ads2.BannerListener;
import app.params.ServerParams;
import app.text.BundleCreator;
import sdk.ads.NativeAd;
import sdk.content.AdContent;
import sdk.core.AdSettings;
import sdk.core.ErrorResponse;
import sdk.core.NativeAdResult;
import sdk.errors.AdException;
import sdk.views.MediaViewer;

import java.util.ArrayList;
import dalledor.level.leveltool.leveler.R;

public final class NativeAdLoader extends BaseAdView2 {

    // Keys of the server extras that override the layouts and the ad count
    public static final String KEY_NATIVE_LAYOUT;
    public static final String KEY_CONTAINER_LAYOUT;
    public static final String KEY_AD_COUNT;

    /**
     * Created by load; destroy sets it to null, and the load listener treats null as destroyed.
     */
    public NativeAd loader;
    public ServerParams request;
    /**
     * Slot key from the server params; it must parse as an int for the NativeAd constructor, and
     * it also feeds getAdKey and each AdEvent.
     */
    public String slotId;

    /**
     * Stays 0 unless the extras carry the ad-count key.
     */
    public int adCount = 0;
    /**
     * Both layout ids keep these defaults when there are no extras, and getInt in load falls back
     * to the same values.
     */
    public int nativeLayoutId = R.layout.zjapp_ad_banner_jd;
    public int containerLayoutId = R.layout.zjapp_ad_banner_jr;

    static {
        // The first result is discarded; the next three supply the extras keys.
        AdHelper.decodeString("", "");
        KEY_NATIVE_LAYOUT = AdHelper.decodeString("", "");
        KEY_CONTAINER_LAYOUT = AdHelper.decodeString("", "");
        KEY_AD_COUNT = AdHelper.decodeString("", "");
    }

    /**
     * Clears the listener before dropping the loader so later SDK events stop reaching this
     * adapter; synchronized on the same lock as the view building in onNativeLoad.
     */
    @Override
    public synchronized void destroy(Activity activity) {

		try{
            if (loader != null) {
                loader.listener = null;
                loader = null;
            }
		}catch (Throwable ex){
            AdLogger.getInstance().logError(ex);
		}
    }

    @Override
    public String getAdKey() {
        // The key comes from BundleCreator, given the slot id and a builder holding a fixed
        // string; slotId is still null if load has not run.
        StringBuilder builder = new StringBuilder();
        builder.append(AdHelper.decodeString("", ""));
        return BundleCreator.build(slotId, builder);
    }

    @Override
    public void load(final Activity context, AdRequest2 adRequest, final ConsentBase.Callback adCallback) {
        NativeAdLoader adapter = this;
        Analytics.logEvent("", "", AdLogger.getInstance());

        // A null activity, request or server params skips to the onAdFailed call at the end of the
        // method.
        if (context != null && adRequest != null) {
            ServerParams params = adRequest.serverParams;
            if (params != null) {
                if (!AdapterNames.initialized) {
                    AdapterNames.initialized = true;
                }
                // Any throwable from here on, such as a NumberFormatException from a non-numeric
                // slot key or a ClassCastException from extras that are not a Bundle, is reported
                // once through onAdFailed and logged.
                try {
                    adapter.request = params;
                    if (adapter.request.extras != null) {
                        // Missing keys fall back to the field defaults; for example, extras
                        // without the ad-count key leave adCount at 0.
                        adapter.nativeLayoutId = ((Bundle) (adapter.request.extras)).getInt(KEY_NATIVE_LAYOUT, R.layout.zjapp_ad_banner_jd);
                        adapter.adCount = ((Bundle) adapter.request.extras).getInt(KEY_AD_COUNT, 0);
                        adapter.containerLayoutId = ((Bundle) adapter.request.extras).getInt(KEY_CONTAINER_LAYOUT, R.layout.zjapp_ad_banner_jr);

                    }
                    adapter.slotId = (String) adapter.request.slotKey;
                    // Integer.parseInt turns a slot key such as "1234" into 1234; a key such as
                    // "abc" throws into the catch below.
                    adapter.loader = new NativeAd(Integer.parseInt(adapter.slotId), context.getApplicationContext());
                    NativeAd loader = adapter.loader;
                    AdSettings settings = loader.settings;
                    // Media type and format are both set to 1 here, before load is called.
                    settings.mediaType = 1;
                    settings.options.format = 1;
                    loader.adCount = adapter.adCount;
                    // Cast once so the listener methods can use BannerListener callbacks.
                    final BannerListener callback = (BannerListener) adCallback;
                    // The listener is set before load() is called.
                    loader.listener = new NativeAd.NativeListener() {

                        @Override
                        public void onNativeLoad(AdContent ad) {

                            // Stays null unless a view is fully built, and that null selects
                            // onAdFailed below.
                            View container = null;
                            // Same lock as destroy, so the loader cannot be cleared while the view
                            // is being built.
                            synchronized (adapter) {
                                NativeAd current = adapter.loader;
                                if (current != null) {
                                    try {
                                        // Content is read from the loader's stored result, not
                                        // from the ad argument.
                                        NativeAdResult result = current.result;
                                        AdContent content;
                                        if (result == null) {
                                            content = null;
                                        } else {
                                            content = result.getContent();
                                        }
                                        // When AppConfig.isEmpty treats the joined title and body
                                        // as empty, no view is built, so failure is reported.
                                        if (!AppConfig.isEmpty(content.title + content.body)) {
                                            // Inflated without a parent; it is attached to the
                                            // container further down.
                                            View adView = LayoutInflater.from(context).inflate(adapter.nativeLayoutId, null);
                                            TextView title = (TextView) adView.findViewById(R.id.ad_headline);
                                            TextView body = (TextView) adView.findViewById(R.id.ad_body);
                                            TextView cta = (Button) adView.findViewById(R.id.ad_call_to_action);
                                            ((ImageView) adView.findViewById(R.id.ad_app_icon)).setVisibility(View.GONE);
                                            // The app icon is hidden, and this media area is made
                                            // visible to hold the MediaViewer.
                                            LinearLayout cover = (LinearLayout) adView.findViewById(R.id.ad_media);
                                            cover.setVisibility(View.VISIBLE);
                                            title.setText(content.title);
                                            body.setText(content.body);
                                            cta.setText(content.callToAction);

                                            MediaViewer mediaView = new MediaViewer(context);

                                            // The media view is square, using native_ad_icon_size
                                            // for both width and height.
                                            int width = context.getResources().getDimensionPixelSize(R.dimen.native_ad_icon_size);

                                            cover.addView(mediaView, new LinearLayout.LayoutParams(width, width));
                                            // Title, body, call-to-action and media view are the
                                            // four views handed to the SDK as clickable.
                                            ArrayList<View> clickableViews = new ArrayList<>();
                                            clickableViews.add(title);
                                            clickableViews.add(body);
                                            clickableViews.add(cta);
                                            clickableViews.add(mediaView);

                                            // Registers the inflated ad view and the four
                                            // clickable views with the loader.
                                            adapter.loader.registerViews(adView, clickableViews);

                                            // Wraps the ad view in the container layout's
                                            // ad_frame; this outer view is the one passed to
                                            // onAdReady.
                                            container = LayoutInflater.from(context).inflate(adapter.containerLayoutId, null);
                                            ((LinearLayout) container.findViewById(R.id.ad_frame)).addView(adView);
                                        }
                                    } catch (Throwable e) {
                                        // An exception while building leaves container null, so it
                                        // is logged here and also reported as a failure below.
                                        AdLogger.getInstance().logError(e);
                                    }
                                }
                            }
                            // The callbacks run after the lock has been released.
                            if (container != null) {
                                callback.onAdReady(context, container, new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), adapter.slotId));
                                Analytics.logEvent("", "", AdLogger.getInstance());
                            } else {
                                callback.onAdFailed(context, new AdError2(AdHelper.decodeString("", "")));
                            }


                        }

                        @Override
                        public void onNativeNoAd(AdException err) {

                            // The SDK error is cast to ErrorResponse so that its code and message,
                            // separated by a space, can be appended to the failure text; the same
                            // text is then logged.
                            callback.onAdFailed(context, new AdError2(AdHelper.decodeString("", "") + ((ErrorResponse) err).code + " " + ((ErrorResponse) err).message));
                            AdLogger.getInstance().log(AdHelper.decodeString("", "") + ((ErrorResponse) err).code + " " + ((ErrorResponse) err).message);
                        }

                        @Override
                        public void onNativeClick() {
                            AdLogger.getInstance().log(AdHelper.decodeString("", ""));
                            // A click is logged and then forwarded with an AdEvent that carries
                            // the slot id.
                            callback.onAdClicked(context, new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), adapter.slotId));

                        }

                        @Override
                        public void onNativeShow() {
                            AdLogger.getInstance().log(AdHelper.decodeString("", ""));
                            // An SDK show event is forwarded as an impression.
                            callback.onAdImpression(context);
                        }
                    };
                    // Starts the request; results arrive through the listener set above.
                    loader.load();
                } catch (Throwable e) {
                    ((BannerListener) adCallback).onAdFailed(context, new AdError2(AdHelper.decodeString("", "")));
                    AdLogger.getInstance().logError(e);
                }
                // Returning here keeps a handled request, whether it succeeded or failed, from
                // also reaching the final failure call.
                return;
            }
        }
        ((BannerListener) adCallback).onAdFailed(context, new AdError2(AdHelper.decodeString("", "")));
    }
}
