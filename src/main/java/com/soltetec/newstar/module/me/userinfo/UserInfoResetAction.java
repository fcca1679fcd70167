package com.soltetec.newstar.module.me.userinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once storage access is granted for a new head image: opens the image chooser.
 */
public class UserInfoResetAction implements Function0<Unit> {

    private final UserInfoActivity activity;

    public UserInfoResetAction(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        return activity.onChangeHeadAction();
    }
}
