/*
 * Turns connectivity broadcasts into a callback that reports a network type and whether that
 * network is connected. createIntentFilter gives the filter to register the receiver with, and
 * onReceive looks up that network's state. The result then goes through notifyNetworkChanged,
 * which subclasses can override to filter it before the listener sees it.
 */
package com.soltetec.newstar.module.contact.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortevio.logutil.Logger;

public class NetworkReceiver extends BroadcastReceiver {

    public interface NetworkStateListener {
        void onNetworkChanged(int networkType, boolean isEffective);
    }

    protected NetworkStateListener listener;

    public NetworkReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Logger.debugWithTag(NetworkReceiver.class.getSimpleName(), "Action: " + intent.getAction());
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The type defaults to -1 when the extra is absent; a null NetworkInfo for that type
            // counts as not connected.
            int networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
            NetworkInfo netInfo = ((ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(networkType);

            boolean isEffective = (netInfo != null && netInfo.isConnected()) ? true : false;
            // The log labels every non-Wi-Fi type as "mobile".
            Logger.debugWithTag(NetworkReceiver.class.getSimpleName(), String
                    .format("===network changed network, type:%s, isEffective:%b",
                            networkType == ConnectivityManager.TYPE_WIFI ? "WIFI" : "mobile",
                            isEffective));
            notifyNetworkChanged(networkType, isEffective);
        }
    }

    /**
     * With a null listener the change is silently dropped.
     */
    protected void notifyNetworkChanged(int networkType, boolean isEffective) {
        if (listener != null) {
            listener.onNetworkChanged(networkType, isEffective);
        }
    }
}
