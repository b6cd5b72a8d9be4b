// Stand-in for the Google Mobile Ads SDK internal runnable com.google.android.gms.ads.internal.overlay.zzj: puts the
// (blurred) background drawable on the overlay activity's window.
package com.google.android.gms.ads.internal.overlay;

import android.graphics.drawable.BitmapDrawable;

import ads.overlay.BlurBackgroundTask;

public class zzj implements Runnable {
    private final BlurBackgroundTask task;
    private final BitmapDrawable drawable;

    public zzj(BlurBackgroundTask task, BitmapDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        task.overlay.a.getWindow().setBackgroundDrawable(drawable);
    }
}
