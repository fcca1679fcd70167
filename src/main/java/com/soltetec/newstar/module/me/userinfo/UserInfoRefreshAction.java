package com.soltetec.newstar.module.me.userinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirm action of the camera-permission dialog: asks for the camera permission.
 */
public class UserInfoRefreshAction implements Function0<Unit> {

    private final UserInfoActivity activity;

    public UserInfoRefreshAction(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        return activity.onCallPhoneAction();
    }
}
