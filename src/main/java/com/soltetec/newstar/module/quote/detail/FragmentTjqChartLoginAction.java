package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onTjqPermissionWithLogin with the login info captured at construction.
 * It always returns null.
 */
public final class FragmentTjqChartLoginAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public final LoginIdType loginInfo;

    public FragmentTjqChartLoginAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment, LoginIdType loginIdType) {
        this.fragment = baseFdzqQuotationFragment;
        this.loginInfo = loginIdType;
    }

    @Override
    public final Object invoke() {
        this.fragment.onTjqPermissionWithLogin(this.loginInfo);
        return null;
    }
}
