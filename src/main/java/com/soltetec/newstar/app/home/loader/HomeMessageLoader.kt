/*
 * Fetches the home message list and leaves caching to CacheRepository; getHomeMessages reads
 * through the inherited getCachedOrFetch.
 */
package com.soltetec.newstar.app.home.loader

import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.HomeMessageData
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.functions.Func1
/**
 * 首页消息
 */
class HomeMessageLoader : CacheRepository<List<HomeMessageData>>() {

    /**
     * HomeMessageResultMapper turns each Result into its data list. There is no observeOn here, so
     * subscribers get items on whatever scheduler the API call uses.
     */
    override fun requestData(): Observable<List<HomeMessageData>> = HttpApiFactory.getBannerApi().getHomeMessageList("home.pull.refresh").flatMap(HomeMessageResultMapper)

    fun getHomeMessages(): Observable<List<HomeMessageData>> = getCachedOrFetch()

    object HomeMessageResultMapper : Func1<Result<List<HomeMessageData>>, Observable<out List<HomeMessageData>>> {
        override fun call(t: Result<List<HomeMessageData>>): Observable<out List<HomeMessageData>> {
            return Observable.just(t.data)
        }
    }
}
