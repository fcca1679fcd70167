/*
 * Kotlin Function0 that defers ShareUtils2.wxRegisterApp on the captured IWXAPI until invoke runs,
 * returning null.
 */
package com.soltetec.newstar.support.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.jvm.functions.Function0;

public final class WxApiAction implements Function0 {
    public final IWXAPI wxApi;

    public WxApiAction(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    @Override
    public final Object invoke() {
        ShareUtils2.wxRegisterApp(this.wxApi);
        return null;
    }
}
