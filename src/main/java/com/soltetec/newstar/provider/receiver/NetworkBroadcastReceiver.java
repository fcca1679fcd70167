/*
 * Reacts to connectivity broadcasts without doing the check on the receiving thread: onReceive
 * wraps itself and the context in a NetworkReceiverTask, RxThreadUtil runs that task in the
 * background, and the task calls checkNetwork back. handleNetworkState posts EmptyModelThree after
 * re-subscribing sockets when connected, or EmptyModelFive when the connection is lost.
 * lastCheckTime is the only state, and it rate-limits the connected branch.
 */
package com.soltetec.newstar.provider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.NetworkUtils;
import com.soltetec.newstar.base.utils.SocketSubscriptionManager;
import com.soltetec.newstar.event.EmptyModelFive;
import com.soltetec.newstar.event.EmptyModelThree;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.utils.RxThreadUtil;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * Time in milliseconds of the last connected broadcast that was handled; reset to 0 on
     * disconnect so the next connection is handled at once.
     */
    private long lastCheckTime;

    private void handleNetworkState(Context context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            long time = System.currentTimeMillis();
            // Connected broadcasts within one second of the last handled one are dropped:
            // broadcasts at 5000 ms and 5600 ms differ by 600, so only the first posts.
            if (Math.abs(time - lastCheckTime) > 1000) {
                lastCheckTime = time;
                postNetworkConnected();
                Logger.debugWithTag("network", "true");
            }

        } else {
            Logger.debugWithTag("network", "false");
            lastCheckTime = 0;
            postNetworkDisconnected();
        }
    }

    private Unit checkNetworkState(Context context) {
        handleNetworkState(context);
        return null;
    }

    private void postNetworkConnected() {
        // Nothing is re-subscribed or posted unless the application's weak reference to the
        // current activity is still alive.
        if (NBApplication.getInstance2().currentActivity != null
                && NBApplication.getInstance2().currentActivity.get() != null) {
            SocketSubscriptionManager.getInstance().setNormalSubscribed(false);
            SocketSubscriptionManager.getInstance().setLv2Subscribed(false);
            SocketSubscriptionManager.getInstance().subscribeAll();
            EventBus.getDefault().post(new EmptyModelThree());
        }
    }

    private void postNetworkDisconnected() {
        EventBus.getDefault().post(new EmptyModelFive());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check runs on an IO thread instead of inside onReceive.
        NetworkReceiverTask task = new NetworkReceiverTask(this, context);
        RxThreadUtil.Companion.subscribeInBackground(task);
    }

    public Unit checkNetwork(Context context) {
        return checkNetworkState(context);
    }
}
