/*
 * Carries the AdMobManager initialization result back into the native load: onResult wraps the
 * allowed flag in a NativeLoadRunnable and runs it on the activity's UI thread.
 */
package com.obrobex.admob;

import android.app.Activity;

import app.ads2.BannerListener;

public final class NativeConsentListener implements InitListener {
    public final AdmobNative owner;
    public final BannerListener listener;
    public final Activity activity;

    public NativeConsentListener(final AdmobNative owner, final Activity activity, final BannerListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(final boolean allowed) {
        final NativeLoadRunnable loadRunnable = new NativeLoadRunnable(this, allowed);
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(loadRunnable);
    }
}
