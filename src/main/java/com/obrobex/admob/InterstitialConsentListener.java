/*
 * Carries the AdMobManager initialization result back into the interstitial load: onResult wraps
 * the allowed flag in an InterstitialLoadRunnable and runs it on the activity's UI thread, where
 * the request or the failure report happens.
 */
package com.obrobex.admob;

import android.app.Activity;

import app.ads2.InterstitialListener;

public final class InterstitialConsentListener implements InitListener {
    public final AdmobInterstitial owner;
    public final InterstitialListener listener;
    public final Activity activity;

    public InterstitialConsentListener(final AdmobInterstitial owner, final Activity activity, final InterstitialListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(final boolean allowed) {
        final InterstitialLoadRunnable loadRunnable = new InterstitialLoadRunnable(this, allowed);
        activity.runOnUiThread(loadRunnable);
    }
}
