// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): no ad is ever
// loaded, so neither callback is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
