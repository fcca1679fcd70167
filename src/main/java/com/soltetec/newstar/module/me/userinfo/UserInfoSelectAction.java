package com.soltetec.newstar.module.me.userinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once storage access is granted: hands the request code of the pending pick back to the
 * activity.
 */
public class UserInfoSelectAction implements Function0<Unit> {

    private final UserInfoActivity activity;
    private final int requestCode;

    public UserInfoSelectAction(UserInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public Unit invoke() {
        return activity.handlePermissionResult(requestCode);
    }
}
