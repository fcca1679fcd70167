/*
 * Builds paged loaders for one industry plate's member list: setIndustryCode must run before
 * createPager, which copies the shared params so each loader requests pages with its own code and
 * sort.
 */
package com.soltetec.newstar.module.quote.detail.plate

import com.soltetec.newstar.base.framework.callback.DataLoader
import com.sina.ggt.httpprovider.PlateFundsNewApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.trendtrack.IndustryMemberInfo
import io.reactivex.Observable

class PlateMemberRepository(val api: PlateFundsNewApi) {
    private var industryCode: String = ""
    val params = mutableMapOf<String, Any>()

    fun setIndustryCode(industryCode: String) {
        this.industryCode = industryCode
    }

    fun createPager(sortType: Int): DataLoader<IndustryMemberInfo> {
        params.put("plateCode", industryCode)
        params.put("pageSize", 30)
        params.put("sortType", sortType)
        // The copy freezes plateCode, pageSize and sortType for this loader, even if createPager
        // runs again later.
        val pagerParams = params.toMutableMap()
        return object : DataLoader<IndustryMemberInfo>() {

            override fun createObservable(pageNum: Int): Observable<Result<IndustryMemberInfo>> {
                // Only pagerParams reaches the api; params just records the last page asked for.
                params.put("pageNum", pageNum)
                pagerParams.put("pageNum", pageNum)
                return api.getIndustryMember(pagerParams)
            }
        }
    }

    companion object
}
