// Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): only what this app uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
