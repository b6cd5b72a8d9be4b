package com.obrobex.admob;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.install.AdLogger;

/**
 * The listener AdMobManager.initialize hands to MobileAds: marks the SDK initialised and lets the waiting adapters load.
 */
public final class AnalyticsLogger implements OnInitializationCompleteListener {
    public final Activity activity;

    public AnalyticsLogger(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdMobManager.initialized = true;
        AdLogger.log("MobileAds initialized");
        AdMobManager.notifyListeners(true);
    }
}
