/*
 * Watches the layout passes of one view. When the bottom of the visible window frame changes, it
 * estimates the soft keyboard height as the root view's height minus that bottom. Heights above a
 * quarter of the root height are saved through SoftInputPrefs, under the portrait key when the
 * root is taller than it is wide and under the landscape key otherwise. The constructor registers
 * the listener.
 */
package com.nortevio.ytxemotionkeyboard.systemui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardHeightMonitor implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity activity;
    private View view;
    /**
     * Starts at 0, so the first layout pass with any nonzero bottom is checked.
     */
    private int lastHeight;
    private ViewGroup.LayoutParams layoutParams;

    public KeyboardHeightMonitor(final Activity activity, final View view) {
        this.activity = activity;
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.layoutParams = this.view.getLayoutParams();
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int visibleBottom = r.bottom;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.activity.getWindow();
            View decorView = window.getDecorView();
            decorView.getSystemUiVisibility();
        }
        return visibleBottom;
    }


    private void checkKeyboardHeight() {
        int visibleHeight = getVisibleBottom();
        // Skips the work when the bottom has not moved since the last pass.
        if (visibleHeight != lastHeight) {
            int screenHeight = view.getRootView().getHeight();
            int screenWidth = view.getRootView().getWidth();
            int diffHeight = screenHeight - visibleHeight;
            // Example: a root height of 2400 and a visible bottom of 1500 give 900, which is above
            // 600, so 900 is saved as the portrait height when the root is narrower than it is
            // tall.
            if (diffHeight > (screenHeight / 4)) {
                SoftInputPrefs.saveSoftInputHeight(diffHeight, screenHeight > screenWidth);
            }
            // Updated even when nothing was saved, so the same bottom is not checked again.
            lastHeight = visibleHeight;
        }
    }

    @Override
    public void onGlobalLayout() {
        checkKeyboardHeight();
    }
}
