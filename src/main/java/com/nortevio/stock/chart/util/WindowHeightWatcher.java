/*
 * Reports the window's visible height to a callback whenever a global layout changes it, keeping
 * the last seen height in slot 0 of an array shared with the caller.
 */
package com.nortevio.stock.chart.util;

import android.view.ViewTreeObserver;
import android.view.Window;

public class WindowHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private Window window;
    private KeyboardVisibilityHelper.KeyboardHeightListener callback;
    private int[] lastHeights;

    public WindowHeightWatcher(KeyboardVisibilityHelper.KeyboardHeightListener callback, Window window, int[] heights) {
        this.callback = callback;
        this.window = window;
        this.lastHeights = heights;
    }

    public void release() {
        callback = null;
        window = null;
    }

    @Override
    public void onGlobalLayout() {
        int current = KeyboardVisibilityHelper.getVisibleHeight(window);
        // An empty array turns reporting off; after release the height is still recorded but not
        // reported.
        if (lastHeights.length > 0 && lastHeights[0] != current) {
            if (callback != null) {
                callback.onKeyboardHeightChanged(current);
            }
            lastHeights[0] = current;
        }
    }
}
