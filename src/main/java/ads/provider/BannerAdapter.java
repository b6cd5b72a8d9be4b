/*
 * Loads a myTarget banner and relays the SDK callbacks to the BannerListener that the caller
 * passes as a ConsentBase.Callback. load checks the request, reads the slot id from the server
 * params, creates a MyTargetView and starts loading. Results arrive later through an anonymous
 * listener, which reports ready, failed, impression and click events and logs analytics. destroy
 * detaches that listener, releases the view and clears the field.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;

import app.params.ServerParams;

import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;

import app.analytics.Analytics;

import app.ads.AdHelper;
import app.ads2.BannerListener;
import app.consent.BaseAdView2;
import app.consent.ConsentBase;
import app.install.AdLogger;

import config.AppConfig;

import com.my.target.ads.MyTargetView;
import com.my.target.common.models.IAdLoadingError;

public final class BannerAdapter extends BaseAdView2 {

    /**
     * Created by load and cleared by destroy, so it is null before the first load and after
     * destroy.
     */
    public MyTargetView bannerView;
    public ServerParams serverParams;
    /**
     * Decimal slot id taken from the server params. It is appended to getAdKey and sent in each
     * AdEvent.
     */
    public String slotId;

    static {
        AdHelper.decodeString("", "");
    }

    @Override
    public void destroy(Activity activity) {
        try {
            // Because of this check, calling destroy before load, or twice, leaves the view
            // untouched.
            if (this.bannerView != null) {
                this.bannerView.setListener(null);
                this.bannerView.destroy();
                this.bannerView = null;
            }
            AdLogger logger = AdLogger.getInstance();
            activity.getApplicationContext();
            String message = AdHelper.decodeString("","");
            logger.log(message);
        } catch (Throwable e) {
            AdLogger logger = AdLogger.getInstance();
            activity.getApplicationContext();
            logger.logError(e);
        }
    }

    @Override
    public String getAdKey() {
        // Before load sets slotId, the key ends in the word null, because string concatenation
        // turns a null field into that text.
        return AdHelper.decodeString("", "") + this.slotId;
    }

    @Override
    public void load(final Activity activity, AdRequest2 request,
                        final ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());
        // Bad input is reported through the callback and load returns early. The callback is cast
        // to BannerListener, so a callback of another type throws ClassCastException.
        if (activity == null || request == null || request.serverParams == null) {
            AdError2 err = new AdError2(AdHelper.decodeString("",""));
            ((BannerListener) callback).onAdFailed(activity, err);
            return;
        }

        if (!AdapterNames.initialized) {
            AdapterNames.initialized = true;
        }

        this.serverParams = request.serverParams;
        final Context ctx = activity.getApplicationContext();

        try {
            // The String cast here and parseInt below fail inside the try for a non-String value
            // or a non-numeric id, and the catch reports that as a load failure.
            this.slotId = (String) serverParams.value;
            bannerView = new MyTargetView(activity.getApplicationContext());
            // Ad refresh follows a boolean setting from AppConfig, with true passed as the
            // default.
            bannerView.setRefreshAd(AppConfig.getBoolean(ctx,AdHelper.decodeString("",""), true));
            bannerView.setSlotId(Integer.parseInt(slotId));
            final BannerListener listener = (BannerListener) callback;
            // onLoad passes the original activity to the listener; the other callbacks pass ctx,
            // the application context.
            bannerView.setListener(new MyTargetView.MyTargetViewListener(){

                @Override
                public void onLoad(MyTargetView banner) {
                    listener.onAdReady(activity, banner, new AdEvent(AdHelper.decodeString("",""), AdHelper.decodeString("",""), BannerAdapter.this.slotId));
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onNoAd(IAdLoadingError noAdReason, MyTargetView banner) {
                    // The failure message and the log line both append the SDK's error code and
                    // message, separated by a space.
                    listener.onAdFailed(ctx, new AdError2(AdHelper.decodeString("","") + noAdReason.getCode() + " "+noAdReason.getMessage()));
                    AdLogger logger = AdLogger.getInstance();
                    String message = AdHelper.decodeString("", "")+ noAdReason.getCode() + " "+noAdReason.getMessage();
                    logger.log(message);
                }

                @Override
                public void onShow(MyTargetView banner) {
                    listener.onAdImpression(ctx);
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onClick(MyTargetView banner) {
                    listener.onAdClicked(ctx,new AdEvent(AdHelper.decodeString("",""), AdHelper.decodeString("",""),BannerAdapter.this.slotId));
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }
            });
            // This only starts the request; success or failure arrives later through the listener
            // set above.
            bannerView.load();
        }
        catch (Throwable e) {
            // Any setup Throwable, including a NumberFormatException from parseInt, is reported
            // once through the callback and then logged.
            AdError2 err = new AdError2(AdHelper.decodeString("",""));
            ((BannerListener) callback).onAdFailed(ctx, err);
            AdLogger.getInstance().logError(e);
        }
    }
}
