// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served here): initialize calls back at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus initializationStatus);
    }

    public static class InitializationStatus {
    }

    /**
     * The listener runs inside this call, whereas the SDK reports completion asynchronously.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
