/*
 * Handles the start callback for one quote level and retries when a start fails. On failure it
 * clears the manager's subscribed flag for that level and starts an RxJava timer; on each
 * six-second tick, if the network is up, the timer is cancelled and SocketSubscriptionManager is
 * asked to subscribe the level again. A finished start also clears the flag and stops the timer.
 * The single subscription field holds the current retry timer, and each new timer replaces the
 * previous one.
 */
package com.soltetec.newstar.base.utils;

import com.nortevio.support.core.utils.NetworkUtils;
import com.lorneza.socketprovider.SocketStartListener;
import com.soltetec.newstar.base.BaseApplication;
import com.soltetec.newstar.base.framework.NBException;
import com.soltetec.newstar.base.framework.NBSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class QuoteSubscriptionDelegate implements SocketStartListener {

    private Subscription subscription;

    @Override
    public void onStartFailed(String level, String stToken) {
        // Stops any earlier timer first, so one delegate never runs two retry timers.
        unsubscribeQuietly(subscription);
        // The flag must be false, or subscribeLevel would return early and the retry would never
        // connect.
        resetSubscribeFlag(level);
        // retry after 6 seconds
        subscription = Observable.interval(6L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new NBSubscriber<Long>() {
                    @Override
                    public void onApiError(NBException e) {
                        super.onApiError(e);
                        // An error on the timer also triggers a retry attempt.
                        resubscribeIfConnected(level);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        resubscribeIfConnected(level);
                    }
                });
    }

    private void resetSubscribeFlag(String level) {
        if ("lv2".equals(level)) {
            SocketSubscriptionManager.getInstance().setLv2Subscribed(false);
        } else if ("normal".equals(level)) {
            SocketSubscriptionManager.getInstance().setNormalSubscribed(false);
        }
    }

    private void resubscribeIfConnected(String level) {
        // Ticks that arrive while offline do nothing, so the timer keeps running until a retry can
        // actually be made.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            return;
        }
        unsubscribeQuietly(subscription);
        // subscribeLevel sets the flag again before connecting; through getHandler it reaches this
        // same delegate and cancels its timer a second time, which does no harm.
        SocketSubscriptionManager.getInstance().subscribeLevel(level, true);
    }

    @Override
    public void onStartFinished(String level) {
        unsubscribeQuietly(subscription);
        resetSubscribeFlag(level);
    }

    public void cancelSubscription() {
        unsubscribeQuietly(subscription);
    }

    private void unsubscribeQuietly(Subscription subscription) {
        // A null or already stopped subscription is skipped, so repeated cancels are harmless.
        if (subscription == null || subscription.isUnsubscribed()) return;
        subscription.unsubscribe();
    }
}
