/*
 * Passes on only actual changes in connectivity by remembering the last reported state, which
 * starts as the state at construction.
 */
package com.soltetec.newstar.module.contact.quotation;

import android.content.Context;

import com.nortevio.support.core.utils.NetworkUtils;

public class StateNetworkReceiver extends NetworkReceiver {

    private boolean isConnected = false;

    public StateNetworkReceiver(Context context, NetworkStateListener listener) {
        super(listener);
        this.isConnected = NetworkUtils.isNetworkConnected(context.getApplicationContext());
    }

    @Override
    protected void notifyNetworkChanged(int networkType, boolean isEffective) {
        // For example, if it started connected, a connected broadcast is dropped, while a
        // disconnect passes through and becomes the new remembered state.
        if (isEffective == isConnected) return;
        isConnected = isEffective;
        super.notifyNetworkChanged(networkType, isEffective);
    }
}
