/*
 * Reports the revenue of a loaded app-open ad. It reads the owning AppOpenAdManager through the
 * load callback and passes the paid value, the requested ad unit id and the mediation adapter's
 * class name to AdMobManager.trackPaidEvent.
 */
package app.common;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.obrobex.admob.AdMobManager;
import com.obrobex.admob.AppOpenAdManager;
import com.obrobex.admob.AppOpenLoadCallback;

import app.ads.AdHelper;

/**
 * Paid-event listener of a loaded app-open ad: reports the revenue through AdMobManager.
 */
public final class MultiCallback implements OnPaidEventListener {
    public final AppOpenLoadCallback loadCallback;

    public MultiCallback(AppOpenLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        AppOpenAdManager owner = loadCallback.owner;
        // When the ad or its response info is missing, the source is sent as an empty string
        // instead of failing.
        String source = owner.appOpenAd != null && owner.appOpenAd.getResponseInfo() != null
                ? owner.appOpenAd.getResponseInfo().getMediationAdapterClassName() : "";
        AdMobManager.trackPaidEvent(loadCallback.context, value, owner.requestAdUnitId, source,
                AdHelper.decodeString("", ""), "");
    }
}
