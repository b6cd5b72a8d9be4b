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

import e6.K0_2;

public final class BannerAdapter extends BaseAdView2 {

    public f6.c_2 bannerView;
    public ServerParams serverParams;
    public String slotId;

    static {
        AdHelper.decodeString("", "");
    }

    @Override
    public void destroy(Activity activity) {
        try {
            if (this.bannerView != null) {
                this.bannerView.setListener(null);
                this.bannerView.c();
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
        return AdHelper.decodeString("", "") + this.slotId;
    }

    @Override
    public void load(final Activity activity, AdRequest2 request,
                        final ConsentBase.Callback callback) {
        Analytics.logEvent("", "", AdLogger.getInstance());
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
            this.slotId = (String) serverParams.value;
            bannerView = new f6.c_2(activity.getApplicationContext());
            bannerView.setRefreshAd(AppConfig.getBoolean(ctx,AdHelper.decodeString("",""), true));
            bannerView.setSlotId(Integer.parseInt(slotId));
            final BannerListener listener = (BannerListener) callback;
            bannerView.setListener(new f6.c_2.b_2(){

                @Override
                public void onLoad(f6.c_2 banner) {
                    listener.onAdReady(activity, banner, new AdEvent(AdHelper.decodeString("",""), AdHelper.decodeString("",""), BannerAdapter.this.slotId));
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onNoAd(i6.b_2 noAdReason, f6.c_2 banner) {
                    K0_2 data = (K0_2) noAdReason;
                    listener.onAdFailed(ctx, new AdError2(AdHelper.decodeString("","") + data.a + " "+data.b));
                    AdLogger logger = AdLogger.getInstance();
                    String message = AdHelper.decodeString("", "")+ data.a + " "+data.b;
                    logger.log(message);
                }

                @Override
                public void onShow(f6.c_2 banner) {
                    listener.onAdClosed(ctx);
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }

                @Override
                public void onClick(f6.c_2 banner) {
                    listener.onAdLoaded(ctx,new AdEvent(AdHelper.decodeString("",""), AdHelper.decodeString("",""),BannerAdapter.this.slotId));
                    Analytics.logEvent("", "", AdLogger.getInstance());
                }
            });
            bannerView.d();
        }
        catch (Throwable e) {
            AdError2 err = new AdError2(AdHelper.decodeString("",""));
            ((BannerListener) callback).onAdFailed(ctx, err);
            AdLogger.getInstance().logError(e);
        }
    }
}
