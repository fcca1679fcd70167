/*
 * Supplies a BannerApi from HttpApiFactory as a no-argument function, usable as a lazy
 * initializer.
 */
package com.soltetec.newstar.liveroom.support

import com.sina.ggt.httpprovider.BannerApi
import com.sina.ggt.httpprovider.HttpApiFactory

/**
 * @description: 生成BannerApi的实例
 */
object BannerApiProvider : (() -> BannerApi){

    override fun invoke(): BannerApi {
        return HttpApiFactory.getBannerApi()
    }
}
