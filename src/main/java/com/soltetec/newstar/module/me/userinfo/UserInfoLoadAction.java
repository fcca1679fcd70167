package com.soltetec.newstar.module.me.userinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the camera permission is granted: starts the camera.
 */
public class UserInfoLoadAction implements Function0<Unit> {

    private final UserInfoActivity activity;

    public UserInfoLoadAction(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        return activity.invokeStartCamera();
    }
}
