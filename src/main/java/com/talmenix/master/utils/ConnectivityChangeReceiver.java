/*
 * Forwards every broadcast it receives to its listener as a connected flag. The flag is read fresh
 * from AppUtil.isNetworkAvailable, not from the intent.
 */
package com.talmenix.master.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reports the network state to its listener on each CONNECTIVITY_ACTION broadcast.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    private final ConnectivityReceiverListener listener;

    public ConnectivityChangeReceiver(ConnectivityReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called on every broadcast, even when the state has not changed, so the listener may see
        // the same value repeatedly.
        listener.onNetworkConnectionChanged(AppUtil.isNetworkAvailable(context));
    }
}
