/*
 * Places one view in its own overlay window at absolute screen coordinates and lets callers move,
 * query and remove it. addView must run first: it stores the view, fetches the WindowManager
 * lazily from the application context and builds the layout params. updatePosition, getLeftMargin
 * and getTopMargin then read and change those same params, so calling them before addView finds a
 * null layoutParams. removeView only acts once a WindowManager has been obtained.
 */
package com.soltetec.newstar.support.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮dragView管理类
 */
public class FloatingViewManager implements WindowViewManager {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;

    public FloatingViewManager(Context context) {
        this.context = context;
    }

    @Override
    public void addView(View view, int x, int y) {
        this.view = view;
        if (windowManager == null) {
            // The manager is fetched once and kept, so later addView calls reuse it.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = context.getPackageName();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable keeps key input with the window underneath, and not touch modal lets
        // touches outside the view reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // From Android O onward only the overlay type is accepted for app-drawn overlays; older
        // releases fall back to the system error type.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner,
        // which is why the getters below can report them as margins.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.addView(view, layoutParams);
    }

    @Override
    public int getLeftMargin() {
        // Returns the last x set by addView or updatePosition.
        return layoutParams.x;
    }

    @Override
    public void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        // Moves the window in place by reapplying the same params object, so the view passed to
        // addView must still be attached.
        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    public int getTopMargin() {
        return layoutParams.y;
    }


    @Override
    public void removeView(View view) {
        if (windowManager != null) {
            // Removes the view passed in, which need not be the one stored by addView.
            windowManager.removeView(view);
        }
    }


}
