/*
 * Bridges AdMobManager.initialize back to a rewarded load: whatever thread reports the result,
 * onResult hands it to a RewardedLoadRunnable run through the activity's runOnUiThread, with the
 * manager, activity and listener from load.
 */
package com.obrobex.admob;

import android.app.Activity;

import app.ads2.RewardedListener;

public final class RewardedInitCallback implements InitListener {
    public final RewardedAdManager manager;
    public final Activity activity;
    public final RewardedListener callback;

    public RewardedInitCallback(RewardedAdManager manager, Activity activity, RewardedListener callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public final void onResult(boolean success) {
        RewardedLoadRunnable runnable = new RewardedLoadRunnable(this, success);
        this.activity.runOnUiThread(runnable);
    }
}
