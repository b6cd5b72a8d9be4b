// Stand-in for the Google Mobile Ads SDK internal type com.google.android.gms.ads.internal.overlay.zzad (only held by ads.overlay.OverlayComponents).
package com.google.android.gms.ads.internal.overlay;

public class zzad {
}
