// Stand-in for Google Mobile Ads (an ad service, not served here): the listener an interstitial calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
