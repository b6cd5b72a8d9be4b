// Stand-in for the Google Mobile Ads SDK internal client API com.google.android.gms.ads.internal.client.zzaz.
package com.google.android.gms.ads.internal.client;

public class zzaz {
}
