// Stand-in for Play Billing's ProxyBillingActivityV2 (not served): the activity that relays a billing dialog's
// result; d is the receiver the result is sent to.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver d;
}
