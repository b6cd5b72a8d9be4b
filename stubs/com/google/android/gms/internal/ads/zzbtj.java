// Stand-in for the Google Mobile Ads SDK internal type com.google.android.gms.internal.ads.zzbtj (only held by ads.overlay.OverlayComponents).
package com.google.android.gms.internal.ads;

public class zzbtj {
}
