/*
 * Receives the result of a background icon download for one native ad view: a bitmap is put into
 * the view's icon ImageView, and a failure hides the icon view entirely.
 */
package com.obrobex.admob;

import android.graphics.Bitmap;
import android.view.View;

import app.install.ImageUtils;

public final class IconImageCallback implements ImageUtils.ImageCallback {
    // Field
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    public IconImageCallback(com.google.android.gms.ads.nativead.NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }


    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        ((android.widget.ImageView) nativeAdView.getIconView())
                .setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed() {
        nativeAdView.getIconView().setVisibility(View.GONE);
    }
}
