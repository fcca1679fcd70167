/*
 * Holds status bar settings for one of two targets, chosen by the constructor. For an activity,
 * apply() writes the window's colour and light-icon flag, but only while enabled; each
 * setEnabled(true) or setColor call applies again. For a content view, the view is wrapped in a
 * new container with a tint strip, and setTintEnabled and setTintColor act on that strip at once.
 * The two paths share no state, so window calls on a view-made config and tint calls on an
 * activity-made config change no window or view.
 */
package com.nortevio.appframework;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Colour of the status bar. Made for an activity it colours the window's status bar; made for a
 * page view it puts a tint strip of the status bar's height above the view ({@link #getRootView()}
 * holds both; with overlay the strip lies over the view).
 */
public class StatusBarConfig {

    /**
     * Null for a view-made config; apply() checks it, so colour changes then reach no window.
     */
    private final Activity activity;
    private final boolean light;
    private boolean enabled;
    private int color;

    /**
     * Null for an activity-made config; otherwise it is the new wrapper that now holds the content
     * view.
     */
    private final ViewGroup rootView;
    private final View tintView;
    private boolean tintEnabled;

    public StatusBarConfig(Activity activity, boolean light) {
        this.activity = activity;
        this.light = light;
        this.rootView = null;
        this.tintView = null;
    }

    public StatusBarConfig(View content, boolean overlay) {
        this.activity = null;
        this.light = false;
        // The content must have no parent yet, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        Context context = content.getContext();
        tintView = new View(context);
        // The strip starts GONE, taking no space in the column, until setTintEnabled(true).
        tintView.setVisibility(View.GONE);
        int height = getStatusBarHeight(context);
        // With overlay, the frame draws the strip on top of the content at its top edge, so the
        // content keeps its full height. Otherwise the strip sits above the content in a vertical
        // column, and height 0 with weight 1 gives the content the rest.
        if (overlay) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(tintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            rootView = frame;
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(tintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            rootView = column;
        }
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimen by name; getIdentifier returns 0
        // when it is absent, which gives a zero-height strip.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enabling applies the colour at once; disabling only records the flag and leaves the window
     * as it is.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            apply();
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (enabled) {
            apply();
        }
    }

    private void apply() {
        // Window.setStatusBarColor exists from API 21, so older devices, and view-made configs,
        // return without change.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        // The light status bar flag exists from API 23; only that one bit is set or cleared, and
        // the other system UI flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public boolean isTintEnabled() {
        return tintEnabled;
    }

    /**
     * The flag is stored even when there is no strip; for a view-made config it also shows the
     * strip or hides it with GONE.
     */
    public void setTintEnabled(boolean tintEnabled) {
        this.tintEnabled = tintEnabled;
        if (tintView != null) {
            tintView.setVisibility(tintEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setTintColor(int color) {
        if (tintView != null) {
            tintView.setBackgroundColor(color);
        }
    }
}
