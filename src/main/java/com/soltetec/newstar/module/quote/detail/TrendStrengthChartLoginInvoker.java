package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter. It keeps the login type given at construction and passes it to
 * onTrendStrengthPermissionWithLogin on every call.
 */
public final class TrendStrengthChartLoginInvoker implements Function0<Object> {
    public final LoginIdType loginInfo;
    public final BaseFdzqQuotationFragment fragment;

    public TrendStrengthChartLoginInvoker(BaseFdzqQuotationFragment fragment, LoginIdType loginIdType) {
        this.fragment = fragment;
        this.loginInfo = loginIdType;
    }

    @Override
    public final Object invoke() {
        fragment.onTrendStrengthPermissionWithLogin(loginInfo);
        return null;
    }
}
