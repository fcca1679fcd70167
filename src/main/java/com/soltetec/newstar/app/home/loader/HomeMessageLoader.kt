package com.soltetec.newstar.app.home.loader

import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.HomeMessageData
import com.sina.ggt.httpprovider.data.Result
import l.e_2
import l.n.f_2

/**
 * 首页消息
 */
class HomeMessageLoader : CacheRepository<List<HomeMessageData>>() {

    /**
     * Always requests with the fixed "home.pull.refresh" key.
     */
    override fun requestData(): e_2<List<HomeMessageData>> = HttpApiFactory.getBannerApi().getHomeMessageList("home.pull.refresh").r(HomeMessageResultMapper)

    fun getHomeMessages(): e_2<List<HomeMessageData>> = getData()

    /**
     * Only data is forwarded; other Result fields are dropped.
     */
    object HomeMessageResultMapper : f_2<Result<List<HomeMessageData>>, e_2<out List<HomeMessageData>>> {
        override fun call(t: Result<List<HomeMessageData>>): e_2<out List<HomeMessageData>> {
            return e_2.x(t.data)
        }
    }
}
