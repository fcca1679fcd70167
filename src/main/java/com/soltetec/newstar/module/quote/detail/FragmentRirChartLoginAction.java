package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onRirPermissionWithLogin with the login info captured at construction.
 * It always returns null.
 */
public final class FragmentRirChartLoginAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public final LoginIdType loginInfo;

    public FragmentRirChartLoginAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment, LoginIdType loginIdType) {
        this.fragment = baseFdzqQuotationFragment;
        this.loginInfo = loginIdType;
    }

    @Override
    public final Object invoke() {
        this.fragment.onRirPermissionWithLogin(this.loginInfo);
        return null;
    }
}
