/*
 * Singleton that starts quote socket connections for the "lv2" level and the normal level, with at
 * most one start in progress per level until that level's flag is cleared. A start sets the
 * level's flag under the instance lock, then calls AuthHelper.connect with that level's
 * QuoteSubscriptionDelegate. The delegate clears the flag again when the start finishes or fails.
 */
package com.soltetec.newstar.base.utils;

import com.nortevio.support.core.utils.ClientInfoUtils;
import com.lorneza.socketprovider.json.AuthHelper;
import com.soltetec.newstar.base.BaseApplication;

public class SocketSubscriptionManager {

    private static final SocketSubscriptionManager instance = new SocketSubscriptionManager();
    private boolean normalSubscribed = false;
    private boolean lv2Subscribed = false;
    private QuoteSubscriptionDelegate normalHandler;
    private QuoteSubscriptionDelegate lv2Handler;

    private SocketSubscriptionManager() {
    }

    public static SocketSubscriptionManager getInstance() {
        return instance;
    }

    public void subscribeAll() {
        subscribeLevel("normal", true);
        subscribeLevel("lv2", true);
    }

    /**
     * Follows the same path as subscribeAll; the only difference is that it passes false as
     * forcePreparse.
     */
    public void unsubscribeAll() {
        subscribeLevel("normal", false);
        subscribeLevel("lv2", false);
    }

    public void subscribeLevel(String level, boolean forcePreparse) {
        // The check-and-set happens under the lock, so two callers cannot both start the same
        // level; the connect itself runs outside the lock.
        synchronized (this) {
            if ("lv2".equals(level)) {
                if (lv2Subscribed) return;
                setLv2Subscribed(true);
            } else {
                if (normalSubscribed) return;
                setNormalSubscribed(true);
            }
        }
        startSocket(level, forcePreparse);
    }

    private void startSocket(String level, boolean forcePreparse) {
        AuthHelper.connect(
                BaseApplication.getInstance(),
                "com.example.client",
                ClientInfoUtils.getClientId(BaseApplication.getInstance()),
                forcePreparse,
                level,
                getHandler(level)
        );
    }

    /**
     * Keeps one delegate per level and creates it lazily. Reusing a delegate cancels its pending
     * retry timer before the new connect.
     */
    private QuoteSubscriptionDelegate getHandler(String level) {
        if ("lv2".equals(level)) {
            if (lv2Handler == null) {
                lv2Handler = new QuoteSubscriptionDelegate();
            } else {
                lv2Handler.cancelSubscription();
            }
            return lv2Handler;
        } else {
            if (normalHandler == null) {
                normalHandler = new QuoteSubscriptionDelegate();
            } else {
                normalHandler.cancelSubscription();
            }
            return normalHandler;
        }
    }

    /**
     * Synchronized on the same instance lock that subscribeLevel holds, so the delegates' flag
     * resets and subscribeLevel's check-and-set do not interleave.
     */
    public synchronized void setNormalSubscribed(boolean subscribed) {
        normalSubscribed = subscribed;
    }

    public synchronized void setLv2Subscribed(boolean subscribed) {
        lv2Subscribed = subscribed;
    }
}
