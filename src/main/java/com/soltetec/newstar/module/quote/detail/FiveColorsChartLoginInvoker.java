package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter. It keeps the login type given at construction and passes it to
 * onFiveColorsPermissionWithLogin on every call.
 */
public final class FiveColorsChartLoginInvoker implements Function0<Object> {
    public final LoginIdType loginInfo;
    public final BaseFdzqQuotationFragment fragment;

    public FiveColorsChartLoginInvoker(BaseFdzqQuotationFragment fragment, LoginIdType loginIdType) {
        this.fragment = fragment;
        this.loginInfo = loginIdType;
    }

    @Override
    public final Object invoke() {
        fragment.onFiveColorsPermissionWithLogin(loginInfo);
        return null;
    }
}
