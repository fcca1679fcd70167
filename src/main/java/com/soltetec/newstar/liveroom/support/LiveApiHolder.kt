/*
 * Holds one lazily created instance each of the live, stock and banner APIs, built by its provider
 * on first access under synchronized initialization so concurrent callers share it.
 */
package com.soltetec.newstar.liveroom.support

/**
 * @description: liveApi生成类
 */
class LiveApiHolder private constructor(){

    companion object {

        private val liveApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LiveApiProvider)

        private val stockApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StockApiProvider)

        private val bannerApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, BannerApiProvider)



        fun getLiveApi() = liveApiLazy.value

        fun getStockApi() = stockApiLazy.value

        fun getBannerApi() = bannerApiLazy.value
    }
}
