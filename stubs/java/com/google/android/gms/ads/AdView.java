// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here): a plain view whose
// loadAd reports onAdLoaded, from the main looper, to the listener set on it until destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always posts onAdLoaded without fetching anything and never fails. The size and unit id are
     * ignored.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
