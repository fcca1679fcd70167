package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter. It keeps the login type given at construction and passes it to
 * onTrendHongtuPermissionWithLogin on every call, then returns null.
 */
public final class TrendHongtuChartLoginInvoker implements Function0<Object> {
    public final LoginIdType loginInfo;
    public final BaseFdzqQuotationFragment fragment;

    public TrendHongtuChartLoginInvoker(BaseFdzqQuotationFragment baseFdzqQuotationFragment, LoginIdType loginIdType) {
        this.fragment = baseFdzqQuotationFragment;
        this.loginInfo = loginIdType;
    }

    @Override
    public final Object invoke() {
        fragment.onTrendHongtuPermissionWithLogin(loginInfo);
        return null;
    }
}
