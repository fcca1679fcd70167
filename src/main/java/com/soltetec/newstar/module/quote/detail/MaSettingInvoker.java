/*
 * Function2 adapter that casts the first argument to Boolean and the second to MaSettingBean, then
 * passes both to onMaSettingChanged on the held fragment and returns null. A wrong argument type
 * throws ClassCastException.
 */
package com.soltetec.newstar.module.quote.detail;

import com.soltetec.newstar.module.ma.MaSettingBean;

import kotlin.jvm.functions.Function2;

public final class MaSettingInvoker implements Function2<Object, Object, Object> {
    public final BaseFdzqQuotationFragment fragment;

    public MaSettingInvoker(BaseFdzqQuotationFragment baseFdzqQuotationFragment) {
        this.fragment = baseFdzqQuotationFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        fragment.onMaSettingChanged((Boolean) obj, (MaSettingBean) obj2);
        return null;
    }
}
