/*
 * Estimates the soft keyboard height on each layout pass of a root view from the height of the
 * window's visible frame. It adds the status bar height when the decor view's system UI flags
 * equal one of two exact values. When the visible height changes and its gap to the root height is
 * above a quarter of that height, the gap is saved per orientation through SoftInputPrefs. A
 * smaller gap that differs from DisplayUtils2.getRealHeightDiff leads to a NotchUtils.hasNotch
 * call.
 */
package com.nortevio.ytxemotionkeyboard.systemui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * The type Keyboard height watcher.
 */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity activity;
    private View rootView;
    /**
     * Starts at 0, so the first pass with a nonzero visible height is checked.
     */
    private int lastHeight;
    private ViewGroup.LayoutParams layoutParams;
    @SuppressWarnings("unused")
    private int originalHeight;

    /**
     * Instantiates a new Keyboard height watcher.
     *
     * @param activity the activity
     * @param root the root view
     */
    public KeyboardHeightWatcher(final Activity activity, final View root) {
        this.activity = activity;
        this.rootView = root;

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.layoutParams = rootView.getLayoutParams();
        // The root view must already have layout params, since their height is read here.
        this.originalHeight = layoutParams.height;
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // Uses the frame's height rather than its bottom, so a top inset also reduces it.
        int visibleHeight = r.bottom - r.top;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.activity.getWindow();
            View decorView = window.getDecorView();
            // The flags must match exactly; a value that combines these flags with any others does
            // not match.
            boolean isSystemui = decorView.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE) ||
                    decorView.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (isSystemui) {
                // Adds the status bar height; if that lookup fails, it adds -1.
                visibleHeight += DisplayUtils2.getStatusBarHeight(activity);
            }
        }
        return visibleHeight;
    }

    private void checkKeyboardHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastHeight) {
            int screenHeight = rootView.getRootView().getHeight();
            int screenWidth = rootView.getRootView().getWidth();
            int diifeHeight = screenHeight - visibleHeight;
            // Example: a root of 2400 by 1080 and a visible height of 1500 give 900, which is
            // above 600, so 900 is saved as the portrait height.
            if (diifeHeight > (screenHeight / 4)) {
                SoftInputPrefs.saveSoftInputHeight(diifeHeight, screenHeight > screenWidth);
                Log.d("key_height", "" + visibleHeight);
            } else if (diifeHeight != DisplayUtils2.getRealHeightDiff(activity)) {
                NotchUtils.hasNotch(activity);
            }
            // Updated on every change, whether or not anything was saved.
            lastHeight = visibleHeight;
        }
    }

    @Override
    public void onGlobalLayout() {
        checkKeyboardHeight();
    }
}
