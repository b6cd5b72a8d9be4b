// Stand-in for the Google Mobile Ads SDK activity com.google.android.gms.ads.AdActivity (the SDK's full-screen host;
// the app only tests for it).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
