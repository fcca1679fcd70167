package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onMainJettonPermissionWithLogin with the login info captured at
 * construction. It always returns null.
 */
public final class FragmentMainJettonChartLoginAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public final LoginIdType loginInfo;

    public FragmentMainJettonChartLoginAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment, LoginIdType loginIdType) {
        this.fragment = baseFdzqQuotationFragment;
        this.loginInfo = loginIdType;
    }

    @Override
    public final Object invoke() {
        this.fragment.onMainJettonPermissionWithLogin(this.loginInfo);
        return null;
    }
}
