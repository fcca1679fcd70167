/*
 * Runs a column's detail page: news pages come through the PagePresenter base (first page 1, 20
 * items per page), the column header is fetched and shown, and following is flipped locally first,
 * then confirmed or rolled back by the server reply. After bindDataList records the items and
 * subscribes their stocks, StockItem events delivered on the main thread update matching stock
 * objects in place and ask the view to redraw that row. Event-bus registration and the stock
 * subscription follow the page lifecycle: registered and refreshed in onResume, dropped in
 * onPause. onStockEvent reads the lateinit list, so bindDataList must run before the first event.
 */
package com.soltetec.newstar.module.headline.column

import android.os.Bundle
import com.nortevio.domain.DomainUtil
import com.lorneza.data.Stock
import com.soltetec.newstar.app.home.loader.StockSubscriptionManager
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.framework.ipage.PagePresenter
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.soltetec.newstar.module.webview.data.Share
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 栏目详情
 *
 */
class ColumnDetailPresenter(scheduler: SchedulerProvider, model: ClsNewsRepository, view: ClsNewsView?, private val newsStockRepository: StockSubscriptionManager) :
    PagePresenter<ClsNewsRepository, ClsNewsView, VipNewsInfo>(scheduler, model, view) {

    override val startPage: Int
        get() {
        return 1
    }

    override val pageSize: Int
        get() {
        return 20
    }

    /**
     * Increments hitCount only when it is non-null (a null count stays null), then hands the
     * changed item to saveItem.
     */
    fun markAsRead(info: VipNewsInfo) {
        info.hasRead = true
        info.hitCount = info.hitCount?.plus(1)
        this.saveItem(info)
    }

    /**
     * Changes the local model before the request so the UI reacts at once; on success it posts a
     * BadgeInfo with 1 for follow or 0 for unfollow, and on error it applies the opposite change
     * to undo it and tells the view.
     */
    fun toggleFocus(isAdd: Boolean, columnInfo: ColumnInfo) {
        updateConcernInfo(isAdd, columnInfo)
        addDisposable(model.updateConcern(isAdd, columnInfo.code)
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<FocusBackInfo>() {
                override fun onNext(t: FocusBackInfo) {
                    val isAttention = if (isAdd) 1 else 0
                    EventBus.getDefault().post(BadgeInfo(columnInfo.code, isAttention))
                    view?.onFocusResult(isAdd, columnInfo)
                }

                // Does not call super.onError, so the only response to a failure is the rollback
                // below.
                override fun onError(e: Throwable) {
                    updateConcernInfo(!isAdd, columnInfo)
                    view?.onConcernChanged(!isAdd, columnInfo)
                }
            }))
    }

    /**
     * Example: concernCount 10 and a follow gives isConcern 1 and count 11, and a rollback from
     * toggleFocus returns it to isConcern 0 and count 10.
     */
    private fun updateConcernInfo(isConcern: Boolean, concernItem: ColumnInfo) {
        if (isConcern) {
            concernItem.isConcern = 1
            concernItem.concernCount = concernItem.concernCount + 1
        } else {
            concernItem.isConcern = 0
            concernItem.concernCount = concernItem.concernCount - 1
        }
    }

    fun loadColumnInfo(code: String) {
        addDisposable(
            model.fetchColumnDetail(code)
                .observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<ColumnInfo>() {
                    override fun onNext(t: ColumnInfo) {
                        view!!.showColumnInfo(t)
                    }

                    // After the base error handling, showLoading3 is the view's failure state for
                    // the header.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view!!.showLoading3()
                    }
                })
        )
    }

    fun buildShare(appCode: String, info: ColumnInfo): Share? {
        val title = info.name + ":" + info.introduction
        val desc = "示例财经汇集市场热点，精选最新风口，为您关注每一次投资机会。"

        // The page-domain template is filled with appCode first and the column code second, so its
        // placeholders must be in that order.
        val url = String.format(DomainUtil.getPageDomain(PageType.COLUMN_SHARE), appCode, info.code)
        val logoUrl = info.image
        return Share(title, desc, url, logoUrl).apply {
            shareMiniProgram = false
            isOnlyTitleAndUrl = true
            isWithAppLogo = true
        }
    }

    /**
     * Set by bindDataList and read by onStockEvent to map a stock update back to a row index.
     */
    private lateinit var mDataList: List<ClsNewsItem>

    /**
     * Gathers every item's stocks into one list and subscribes only when that list is non-empty;
     * for example, items with 2, 0 and 1 stocks subscribe 3.
     */
    fun bindDataList(dataList: List<ClsNewsItem>) {
        this.mDataList = dataList
        val stockList = mutableListOf<Stock>()
        dataList.forEach {
            val stocks = it.info.getStocks()
            if (stocks != null) {
                stockList.addAll(stocks)
            }
            // Keeps the stock objects in each item's stockList, and these are the same objects
            // that were subscribed, so the in-place copy in onStockEvent changes the objects that
            // row shows.
            it.info.stockList = stocks as MutableList<Stock>?
        }
        if (stockList.isNotEmpty()) {
            newsStockRepository.subscribeStocks(stockList)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    /**
     * Matches by market plus symbol and copies the quote into the existing object; a stock listed
     * under several items redraws each of those indices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        mDataList.forEachIndexed { index, clsNewsItem ->
            clsNewsItem.info.stockList?.forEach { stock ->
                if (stockEvent.stock.market == stock.market && stockEvent.stock.symbol == stock.symbol) {
                    stock.copy(stockEvent.stock)
                    view?.showCount(index)
                }
            }
        }
    }

    /**
     * Unregisters before unsubscribing, so no quote events reach this presenter while it is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        newsStockRepository.unsubscribe()
    }

    /**
     * Registers before refresh so the events that the refresh produces are received.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        newsStockRepository.refresh()
    }

}
