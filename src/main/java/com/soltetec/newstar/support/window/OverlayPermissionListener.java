package com.soltetec.newstar.support.window;

/**
 * Passes the dialog's result to FloatWindowManager.onPermissionResult with the stored callback.
 */
public final class OverlayPermissionListener implements kotlin.f0.c.l_2 {
    public final FloatWindowManager manager;
    public final FloatWindowManager.PermissionCallback callback;

    public OverlayPermissionListener(FloatWindowManager floatWindowManager, FloatWindowManager.PermissionCallback permissionCallback) {
        this.manager = floatWindowManager;
        this.callback = permissionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Boolean and later unboxed, so it must be a non-null Boolean.
        this.manager.onPermissionResult(this.callback, (Boolean) obj);
        return null;
    }
}
