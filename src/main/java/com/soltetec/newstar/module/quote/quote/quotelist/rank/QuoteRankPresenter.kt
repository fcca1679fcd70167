/*
 * Declares what a rank screen needs from its model: a paged Observable of rows for a rank key,
 * filtered by sort type, page, page size and origin, plus the sort options offered for that key.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import rx.Observable
abstract class QuoteRankPresenter<T, K> : ModelHelper() {

    abstract fun loadRankData(rank: T,
                              source: String,
                              sortType: SortType2,
                              page: Int,
                              pageSize: Int, from: String): Observable<List<K>>

    abstract fun getSortConfigs(rank: T): Array<RankSortConfig>
}
