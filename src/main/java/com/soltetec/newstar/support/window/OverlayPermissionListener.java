/*
 * A Kotlin function object that AudioPermissionDialog calls with the user's choice. It forwards
 * the choice and the stored PermissionCallback to FloatWindowManager.onPermissionResult, which
 * runs the callback, records a refusal and clears the pending dialog.
 */
package com.soltetec.newstar.support.window;

import kotlin.Unit;

public final class OverlayPermissionListener implements kotlin.jvm.functions.Function1<Boolean, Unit> {
    public final FloatWindowManager manager;
    public final FloatWindowManager.PermissionCallback callback;

    public OverlayPermissionListener(FloatWindowManager floatWindowManager, FloatWindowManager.PermissionCallback permissionCallback) {
        this.manager = floatWindowManager;
        this.callback = permissionCallback;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // The argument is unboxed later, so it must be a non-null Boolean.
        this.manager.onPermissionResult(this.callback, obj);
        return null;
    }
}
