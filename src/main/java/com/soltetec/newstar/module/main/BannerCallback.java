/*
 * Adapts a one-argument Kotlin function for MainActivity.BannerHandler: invoke casts its argument
 * to Boolean and passes it, with the captured BannerData, to onBannerResult, then returns null.
 */
package com.soltetec.newstar.module.main;

import com.sina.ggt.httpprovider.data.BannerData;

import kotlin.jvm.functions.Function1;

public final class BannerCallback implements Function1 {
    public final MainActivity.BannerHandler handler;
    public final BannerData banner;

    public BannerCallback(MainActivity.BannerHandler handler, BannerData banner) {
        this.handler = handler;
        this.banner = banner;
    }

    @Override
    public final Object invoke(Object p1) {
        this.handler.onBannerResult(this.banner, (Boolean)p1);
        return null;
    }
}
