// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.nativead.NativeAdOptions (Builder fields
// as the app sets them).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public final Builder options;

    public NativeAdOptions(Builder builder) {
        options = builder;
    }

    public static class Builder {
        public boolean a;
        public int b;
        public boolean c;
        public VideoOptions d;
        public int e;
    }
}
