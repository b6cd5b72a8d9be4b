// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (obfuscated names as the app
// calls them: a(Context, int) = anchored adaptive size, c(int, int) = inline adaptive size, d/b(Context) = width /
// height in pixels, fields a/b = width / height in dp).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int a;
    public final int b;

    public AdSize(int width, int height) {
        a = width;
        b = height;
    }

    private static int bannerHeight(int width) {
        return width < 468 ? 50 : width < 728 ? 60 : 90;
    }

    public static AdSize a(Context context, int width) {
        return new AdSize(width, bannerHeight(width));
    }

    public static AdSize c(int width, int maxHeight) {
        return getInlineAdaptiveBannerAdSize(width, maxHeight);
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, Math.min(maxHeight, bannerHeight(width)));
    }

    public int d(Context context) {
        return Math.round(a * context.getResources().getDisplayMetrics().density);
    }

    public int b(Context context) {
        return Math.round(b * context.getResources().getDisplayMetrics().density);
    }
}
