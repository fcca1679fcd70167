package com.soltetec.newstar.module.me.userinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirm action of the phone-change dialog: opens the dialer with the service number.
 */
public class UserInfoSaveAction implements Function0<Unit> {

    private final UserInfoActivity activity;

    public UserInfoSaveAction(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        return activity.onDialSuggestPhoneAction();
    }
}
