/*
 * Receives the result of AdMobManager.initialize for an app-open load and continues it on the
 * activity's UI thread through an AppOpenLoadRunnable, carrying the manager, activity and listener
 * captured when load was called.
 */
package com.obrobex.admob;

import android.app.Activity;

import app.ads2.InterstitialListener;
import app.install.AdLogger;
import strings.StringDecoder;

public final class AppOpenInitCallback implements InitListener {

    // Fields
    public final AppOpenAdManager manager;
    public final Activity activity;
    public final InterstitialListener callback;


    public AppOpenInitCallback(AppOpenAdManager manager, Activity activity, InterstitialListener callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        AdLogger.log(StringDecoder.decode("", "") + success);
        AppOpenLoadRunnable runnable = new AppOpenLoadRunnable(this, success);
        // runOnUiThread runs the runnable at once when already on the UI thread, otherwise posts
        // it.
        this.activity.runOnUiThread(runnable);
    }
}
