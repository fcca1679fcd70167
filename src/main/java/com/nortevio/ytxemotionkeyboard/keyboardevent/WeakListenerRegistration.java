/*
 * Undoes a global layout listener registration on an activity's content view. It holds both the
 * activity and the listener through weak references, so the handle itself keeps neither of them
 * alive.
 */
package com.nortevio.ytxemotionkeyboard.keyboardevent;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class WeakListenerRegistration implements Registration {
    private WeakReference<Activity> activityRef;
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakListenerRegistration(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override public void unregister() {
        Activity activity = activityRef.get();
        ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();
        // If either object has been collected, nothing is removed, but both references are still
        // cleared below.
        if (activity != null && listener != null) {
            View contentView = KeyboardVisibility.findContentView(activity);
            // Before API 16 only the deprecated removal method exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(listener);
            } else { //noinspection deprecation
                contentView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(listener);
            }
        }

        // Clearing both references makes any later unregister call do nothing.
        activityRef.clear();
        listenerRef.clear();
    }
}
