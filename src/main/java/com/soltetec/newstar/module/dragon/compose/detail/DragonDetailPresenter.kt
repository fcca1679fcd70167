/*
 * Loads one dragon group's details and its adjustment information, and shows them through
 * DragonDetailView. A group id must be set first; both loads return without a request while it is
 * null or empty. The group-list request passes each result through DragonDetailDateSorter before
 * delivery, then caches the data. sortStockList later reorders that cached stock list locally by a
 * chosen field and direction, with no new request. Each load drops its previous subscription
 * before starting another, and onDestroy removes both.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType
import com.sina.ggt.httpprovider.data.dragon.DragonDetails
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList
import com.sina.ggt.httpprovider.data.dragon.StockList
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class DragonDetailPresenter(view: DragonDetailView) : BasePresenter<BaseModel, DragonDetailView>(view) {

    /**
     * Read by both loads; set it through setGroupId before calling them.
     */
    private var groupId: String? = null
    /**
     * Last successful group list. sortStockList reads only this, so it does nothing until a load
     * has succeeded. A failed reload does not clear it.
     */
    private var dragonGroupList: DragonGroupList? = null
    private var groupListDisposable: Disposable? = null
    private var adjustDisposable: Disposable? = null

    /**
     * Maps a category key to the matching field; any unknown key falls back to pxChangeRate, so
     * "foo" sorts like "pxChangeRate".
     */
    private fun getStockValue(sortCategory: String, stockList: StockList): Double? {
        return when (sortCategory) {
            "main" -> stockList.main
            "increase" -> stockList.increase
            "pxChangeRate" -> stockList.pxChangeRate
            "turnoverRate" -> stockList.turnoverRate
            else -> stockList.pxChangeRate
        }
    }

    /**
     * Used as the map step before applySchedulers. It copies details into a mutable list, sorts
     * the copy, and writes it back. Failed results and null or empty details pass through
     * unchanged.
     */
    private object DragonDetailDateSorter : Function<Result<DragonGroupList>, Result<DragonGroupList>> {

        private class DragonDetailDateComparator : Comparator<DragonDetails> {
            override fun compare(o1: DragonDetails, o2: DragonDetails): Int {
                // compareValues ranks a null tradeDay below any non-null one, so entries without a
                // day come first.
                return compareValues(o1.tradeDay, o2.tradeDay)
            }
        }

        override fun apply(t: Result<DragonGroupList>): Result<DragonGroupList> {
            if (t.isNewSuccess) {
                t.data.details?.toMutableList()?.takeIf {
                    it.isNotEmpty()
                }?.run {
                    if (size > 1) {
                        // 按交易日升序排序
                        sortWith(DragonDetailDateComparator())
                    }
                    // Replaces details with the sorted copy; a single-entry list is stored as an
                    // unsorted copy.
                    t.data.details = this
                }
            }
            return t
        }
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    /**
     * 调仓信息
     */
    fun loadDragonAdjust() {
        val id = groupId ?: return
        if (id.isEmpty()) {
            return
        }
        // Drops the previous adjust subscription so only the latest request stays tracked.
        removeDisposable(adjustDisposable)
        val observable = HttpApiFactory.getPlateVaneApi().adjustDetail(id).applySchedulers()
        adjustDisposable = observable.subscribeWith(object : ResultSubscriber<Result<DragonAdjustBean>>() {
            override fun onNext(t: Result<DragonAdjustBean>) {
                // A null or unsuccessful result takes the same error path as a thrown error.
                if (t == null || !t.isNewSuccess) {
                    view?.showAdjustError()
                } else {
                    view?.showAdjust(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.showAdjustError()
            }
        })
        addDisposable(adjustDisposable)
    }

    /**
     * 加载榜单成分股
     */
    fun loadDragonGroupList(sortBySumIncrease: Boolean = true, sortCategory: String? = "pxChangeRate") {
        val id = groupId ?: return
        if (id.isEmpty()) {
            return
        }
        removeDisposable(groupListDisposable)

        // The API receives 1 for true and 2 for false.
        val sumIncreaseOrder = if (sortBySumIncrease) 1 else 2
        // sortCategory is force-unwrapped here, so callers must not pass an explicit null; the
        // default is "pxChangeRate".
        val sumIncreaseOrderApi = HttpApiFactory.getPlateVaneApi().getDragonGroupList(id, sumIncreaseOrder, sortCategory!!)
                .map(DragonDetailDateSorter)
        val observable = sumIncreaseOrderApi.applySchedulers()

        groupListDisposable = observable.subscribeWith(object : ResultSubscriber<Result<DragonGroupList>>() {
            override fun onNext(t: Result<DragonGroupList>) {
                if (t == null || !t.isNewSuccess) {
                    // On failure the view gets null, but the earlier cached list stays for
                    // sortStockList.
                    view?.showGroupList(null)
                } else {
                    view?.showGroupList(t.data)
                    dragonGroupList = t.data
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.showGroupList(null)
            }
        })
        addDisposable(groupListDisposable)
    }

    /**
     *  切换数值类型 及 排序类型
     */
    fun sortStockList(sortType: DragonDetailRankType?, sortCategory: String?) {
        if (sortCategory.isNullOrEmpty() || sortType == null) {
            return
        }
        val detail = this.dragonGroupList ?: return
        val formList = detail.stockList ?: return
        val view = this.view ?: return

        // Values 3.0, null, 1.0 give null, 1.0, 3.0 for ASC and 3.0, 1.0, null for DES, because
        // DES swaps the arguments. Any other rank type returns the list unchanged.
        val sorted = when (sortType) {
            DragonDetailRankType.ASC -> {
                formList.sortedWith(Comparator<StockList> { o1, o2 ->
                    compareValues(getStockValue(sortCategory, o1), this.getStockValue(sortCategory, o2))
                })
            }
            DragonDetailRankType.DES -> {
                formList.sortedWith(Comparator<StockList> { o1, o2 ->
                    compareValues(this.getStockValue(sortCategory, o2), this.getStockValue(sortCategory, o1))
                })
            }
            else -> formList
        }
        // sortedWith returns a new list and leaves the cache in server order, so each sort starts
        // from that order.
        view.showSortedStocks(sorted)
    }

    override fun onDestroy() {
        removeDisposable(groupListDisposable)
        removeDisposable(adjustDisposable)
    }
}
