/*
 * Reports when the app moves between foreground and background by watching every activity's
 * lifecycle through one instance registered on the Application. Two signals run side by side. The
 * isForeground flag is set when an activity starts and cleared by checkForegroundState, which runs
 * on stop or 2500 ms after a pause, and its changes go out to weakly held LifecycleListeners. A
 * count of started activities drives the single ForegroundCallback, which fires when the count
 * goes from zero to one and back to zero.
 */
package com.soltetec.newstar.provider.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.nortevio.logutil.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundMonitor.class.getName();

    /**
     * This becomes true on a start that isn't a configuration change, and only
     * checkForegroundState sets it back to false.
     */
    private boolean isForeground;
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates the
     * monitor, so the delayed checks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * This holds only the most recently posted delayed check. Each pause overwrites it, and a
     * start or a stop cancels it.
     */
    private Runnable pendingCheck;
    /**
     * This is the last started activity. It is held weakly so the monitor doesn't keep it alive.
     */
    private WeakReference<Activity> currentActivity;

    private ListenerDispatcher dispatcher = new ListenerDispatcher();

    private static ForegroundMonitor instance;
    private static ListenerNotifier foregroundEvent = listener -> listener.onBecameForeground();
    private static ListenerNotifier backgroundEvent = listener -> listener.onBackground();

    private ForegroundCallback foregroundCallback;

    /**
     * Starts add one and stops take one away. For example: A starts (1, onForeground), B starts
     * (2), A stops (1), B stops (0, onBack).
     */
    private int startedCount = 0;

    public static ForegroundMonitor getInstance(Application app) {
        if (instance == null) {
            install(app);
        }
        return instance;
    }

    public static ForegroundMonitor install(Application app) {
        if (instance == null) {
            instance = new ForegroundMonitor();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    private void checkBackgroundAfterDelay(WeakReference<Activity> activity) {
        // If the activity has been garbage-collected, act is null, and the check below then
        // reports no background transition.
        Activity act = activity.get();
        checkForegroundState(act);
    }

    private void checkForegroundState(Activity activity) {
        if (isForeground) {
            // The app goes background only when the activity being checked is still the last one
            // started, is still reachable, and isn't being recreated. If another activity started
            // since the pause, the app stays in the foreground.
            if (activity == currentActivity.get() && activity != null && !activity.isChangingConfigurations()) {
                isForeground = false;
                Logger.warnWithTag(TAG, "went background");
                dispatcher.dispatch(backgroundEvent);
                return;
            }
            Logger.infoWithTag(TAG, "still foreground");
            return;
        } else {
            Logger.infoWithTag(TAG, "still background");
        }
    }

    public ListenerSubscription addListener(LifecycleListener listener) {
        return dispatcher.register(listener);
    }

    public void setForegroundCallback(ForegroundCallback callback) {
        this.foregroundCallback = callback;
    }

    public void removeAllListeners() {
        dispatcher.clearListeners();
    }

    public interface ForegroundCallback {

        void onForeground();

        void onBack();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // Cancelling here means a pause followed soon by another activity's start, as when moving
        // between screens, never reports background.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        if (!isForeground && activity != null && !activity.isChangingConfigurations()) {
            isForeground = true;
            Logger.warnWithTag(TAG, "became foreground");
            dispatcher.dispatch(foregroundEvent);
        } else {
            Logger.infoWithTag(TAG, "still foreground");
        }
        // The pre-increment makes this fire only on the change from zero started activities to
        // one.
        if (++startedCount == 1 && this.foregroundCallback != null) {
            this.foregroundCallback.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A configuration change recreates the activity at once, so no background check is
        // scheduled for it.
        if (activity.isChangingConfigurations()) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        pendingCheck = () -> checkBackgroundAfterDelay(weakActivity);
        handler.postDelayed(pendingCheck, 2500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // On stop the delayed check is no longer needed, and the same check runs right away
        // instead.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        checkForegroundState(activity);
        if (--startedCount == 0 && this.foregroundCallback != null) {
            this.foregroundCallback.onBack();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface LifecycleListener {
        public void onBecameForeground();

        public void onBackground();
    }

    static class ListenerDispatcher {
        /**
         * CopyOnWriteArrayList lets dispatch iterate over a snapshot while listeners are added,
         * cleared or removed.
         */
        private List<WeakReference<LifecycleListener>> listeners = new CopyOnWriteArrayList();

        private ListenerDispatcher() {
        }

        public ListenerSubscription register(LifecycleListener listener) {
            WeakReference weakListener = new WeakReference<>(listener);
            listeners.add(weakListener);
            return new ListenerHandle(this, weakListener);
        }

        public void clearListeners() {
            listeners.clear();
        }

        /**
         * Notifies each live listener. References whose listeners were collected are gathered and
         * removed after the loop. An exception from one listener is logged, and the remaining
         * listeners are still notified.
         */
        public void dispatch(ListenerNotifier event) {
            List<WeakReference<LifecycleListener>> listenersToRemove = new ArrayList<>();
            for (WeakReference<LifecycleListener> weakListener : listeners) {
                try {
                    LifecycleListener listener = weakListener.get();
                    if (listener != null) {
                        event.notifyListener(listener);
                    } else {
                        listenersToRemove.add(weakListener);
                    }
                } catch (Exception e) {
                    Logger.errorWithTagAndThrowable(TAG, "Listener threw exception!", e);
                }
            }
            if (!listenersToRemove.isEmpty()) {
                listeners.removeAll(listenersToRemove);
            }
        }
    }

    public interface ListenerSubscription {
    }

    private interface ListenerNotifier {
        public void notifyListener(LifecycleListener listener);
    }
}
