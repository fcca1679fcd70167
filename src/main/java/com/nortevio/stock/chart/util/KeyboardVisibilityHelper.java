package com.nortevio.stock.chart.util;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the soft keyboard height of a window whenever it changes; 0 means the keyboard is
 * closed. One listener per window.
 */
public class KeyboardVisibilityHelper {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }

    private static final Map<Window, WindowHeightWatcher> watchers = new HashMap<>();

    public static void register(Window window, KeyboardHeightListener listener) {
        if (window == null || listener == null) {
            return;
        }
        unregister(window);
        WindowHeightWatcher watcher = new WindowHeightWatcher(listener, window, new int[]{getVisibleHeight(window)});
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        watchers.put(window, watcher);
    }

    public static void unregister(Window window) {
        if (window == null) {
            return;
        }
        WindowHeightWatcher watcher = watchers.remove(window);
        if (watcher != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
            watcher.release();
        }
    }

    /**
     * Height of the keyboard showing over the window: the part of the decor view below the
     * visible display frame. 0 for a null window.
     */
    public static int getVisibleHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return Math.max(0, decorView.getRootView().getHeight() - rect.bottom);
    }
}
