// Stand-in for Google Play Billing (not available here): the billing proxy screen; it opens no purchase or offer flow.
package com.android.billingclient.api;

import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
    /** Receiver for the billing response of the flow this activity proxies; set by whoever starts it. */
    public ResultReceiver d;
}
