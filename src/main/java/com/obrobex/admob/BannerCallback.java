/*
 * Waits for the SDK initialization result for one banner load and moves the rest of the load onto
 * the activity's UI thread by posting a LoadTask.
 */
package com.obrobex.admob;

import android.app.Activity;

import app.ads2.BannerListener;
import app.consent.DialogConsentBase.ResultListener;

public final class BannerCallback implements ResultListener {
    public final Activity activity;
    public final AdMobBanner banner;
    public final BannerListener listener;

    public BannerCallback(AdMobBanner banner, Activity activity, BannerListener listener) {
        this.banner = banner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        // onResult may come from notifyListeners or from initialize on any thread; posting makes
        // AdView creation run on the UI thread.
        this.activity.runOnUiThread(new LoadTask(this, success));
    }
}
