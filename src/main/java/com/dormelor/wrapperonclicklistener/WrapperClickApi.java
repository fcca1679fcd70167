/*
 * Registers one lifecycle callback at init. On each resume it walks the activity's decor view tree
 * depth first, takes each view's current click listener out of View by reflection, and puts a
 * wrapper in its place that remembers the time of its last accepted click. The callback captures
 * the set of excluded names, which does not change after init. Wrappers are recognised by their
 * type, so a later resume wraps only listeners that were set or replaced since the previous pass.
 */
package com.dormelor.wrapperonclicklistener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.dormelor.wrapperonclicklistener.view.AvoidImageView;
import com.dormelor.wrapperonclicklistener.view.AvoidLinearLayout;
import com.dormelor.wrapperonclicklistener.view.AvoidRelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Guards the screens against double taps: each time an activity comes to the front, the click
 * listeners of its views are wrapped so that a click within 500 ms of the view's previous click
 * is dropped. The activities named at init keep their listeners as they are, and so do the
 * Avoid* views and everything inside them.
 */
public class WrapperClickApi {

    private static final long MIN_CLICK_INTERVAL = 500;

    public static void init(Application application, String... excludedActivities) {
        // Names are compared against getCanonicalName, so entries must be fully qualified class
        // names; calling init with no names wraps every activity.
        final Set<String> excluded = new HashSet<>(Arrays.asList(excludedActivities));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (!excluded.contains(activity.getClass().getCanonicalName())) {
                    // Wrapping happens at resume, not at creation, so views built in onCreate and
                    // onStart are covered; views or listeners added while the activity stays in
                    // front are wrapped only at its next resume.
                    wrap(activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void wrap(View view) {
        if (view instanceof AvoidImageView || view instanceof AvoidLinearLayout || view instanceof AvoidRelativeLayout) {
            // Returning before the listener or the children are read leaves the whole subtree
            // below an Avoid view untouched.
            return;
        }
        View.OnClickListener listener = getOnClickListener(view);
        // Views without a listener are skipped, because setOnClickListener would also make them
        // clickable; existing wrappers are skipped so that wrappers never nest.
        if (listener != null && !(listener instanceof IntervalClickListener)) {
            view.setOnClickListener(new IntervalClickListener(listener));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                wrap(group.getChildAt(i));
            }
        }
    }

    /** The listener set with setOnClickListener, which View keeps in its ListenerInfo. */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            // Any reflection failure, such as the hidden method or field being absent on a
            // platform version, leaves the view unwrapped instead of throwing.
            return null;
        }
    }

    private static class IntervalClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;
        private long lastClickTime;

        IntervalClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            // Zero means no click yet. With clicks at 1000, 1300 and 1600 ms, the 1300 click is
            // dropped (300 < 500). A dropped click leaves lastClickTime at 1000, so the 1600 click
            // passes (600).
            if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
                return;
            }
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
