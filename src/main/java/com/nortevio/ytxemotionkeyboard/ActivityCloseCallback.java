/*
 * Register an instance with the application's lifecycle callbacks. When the watched activity is
 * destroyed, it unregisters itself and then calls onClose. Every other callback does nothing.
 */
package com.nortevio.ytxemotionkeyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callback that waits for one activity to be destroyed, then unregisters itself and
 * calls {@link #onClose()}.
 */
public abstract class ActivityCloseCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Compared by identity, so another instance of the same activity class does not trigger the
     * close.
     */
    private final Activity activity;

    public ActivityCloseCallback(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onClose();

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            // Unregistering first keeps the application from holding this callback, and through it
            // the activity, after the close.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onClose();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
