/*
 * Shows a paged list of stocks from IndexAmbitionPresenter, with pull-to-refresh, scroll-triggered
 * paging, and per-row actions to toggle a stock in the optional list or open its quote detail. The
 * presenter drives the screen back through the IndexAmbitionView callbacks, such as showData,
 * appendData, showNoMore and stopLoading. Two flags shared with the scroll listener gate paging:
 * hasMore is cleared by showNoMore and set again by each refresh, and isLoadingMore is set when a
 * page is requested and cleared only by stopLoading.
 */
package com.soltetec.newstar.module.quotation.optional.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.model.ModelHelper
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.data.Stock
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.ambitionstock.IndexAmbitionStockAdapter
import com.soltetec.newstar.module.quote.indexambition.presenter.IndexAmbitionPresenter
import com.soltetec.newstar.module.quote.indexambition.view.IndexAmbitionView
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock
import kotlinx.android.synthetic.main.activity_ambition_index_stock_more.*

@NBSInstrumented
class AmbitionIndexStockMoreActivity : NBBaseActivity<IndexAmbitionPresenter>(),IndexAmbitionView {

    companion object {
        /**
         * Starting an activity from a non-Activity context, such as an application context,
         * requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
         */
        fun launch(context: Context) {
            val intent = Intent(context, AmbitionIndexStockMoreActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // Set after a scroll-triggered request and cleared in stopLoading, so idle scroll events in
    // between don't send duplicate requests.
    private var isLoadingMore: Boolean = false
    // The initial instance is replaced in initRecyclerView before the list is shown.
    private var stockAdapter = IndexAmbitionStockAdapter()
    // Once false, the scroll listener stops requesting pages until the next refresh sets it back
    // to true.
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AmbitionIndexStockMoreActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ambition_index_stock_more)
        StatusBarHelper.setStatusBarColor2(this,R.color.white)
        StatusBarHelper.setLegacyStatusBarDarkMode( true, false,this)
        // The views are set up before loadData, so presenter callbacks find the recycler view, the
        // refresh layout and the progress view ready.
        ll_ambition_title?.visibility = View.VISIBLE
        initRecyclerView()
        initRefresh()
        initProgress()
        loadData(true, true)
        initBackButton()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AmbitionIndexStockMoreActivity::class.java.name)
        super.onResume()
        // Rebinds the rows whenever the screen comes back to the foreground.
        stockAdapter?.notifyDataSetChanged()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,AmbitionIndexStockMoreActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): IndexAmbitionPresenter {
        return IndexAmbitionPresenter(ModelHelper(), this)
    }

    private fun initRecyclerView() {
        recycler_view_stock_more.layoutManager = LinearLayoutManager(this)
        stockAdapter = IndexAmbitionStockAdapter()
        recycler_view_stock_more.adapter = stockAdapter
        recycler_view_stock_more.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll paging fires only while more data exists, no request is pending, the list
                // is non-empty, scrolling has gone idle and the adapter is not already loading.
                if (hasMore && !isLoadingMore) {
                    if (recycler_view_stock_more.adapter != null) {
                        // load the next page once idle within two items of the end
                        if (recycler_view_stock_more.adapter!!.itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!stockAdapter.isLoading()) {
                                val visibleItemCount = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                                // With 20 items and the last visible position at 18, the
                                // difference is 2 and a request is made. At position 17 the
                                // difference is 3, so nothing happens.
                                if (recycler_view_stock_more.adapter!!.itemCount - visibleItemCount <= 2) {
                                    loadData(false, false)
                                    isLoadingMore = true
                                }
                            }
                        }
                    }
                }
            }
        })

        stockAdapter.setOnStockClickListener(object : IndexAmbitionStockAdapter.OnStockClickListener {
            override fun onRowClick(view: View, itemBean: IndexAmbitionWarningStock) {
                if (StringUtils.isNotEmpty(itemBean.market)) {
                    // Rows whose market is not SH or SZ, in any letter case, are ignored. Rows
                    // with an empty market also do nothing.
                    if (!arrayOf("SH", "SZ").contains(itemBean.market?.toUpperCase())) return
                    val stock = Stock()
                    stock.name = itemBean.stockName
                    stock.market = itemBean.market
                    stock.symbol = itemBean.stockCode
                    // The exchange is derived from the market: "sh" in any case gives "SHA", and
                    // the only other value that passes the check above, SZ, gives "SZA".
                    stock.exchange = if ("sh".equals(itemBean.market, ignoreCase = true)) "SHA" else "SZA"

                    // Tapping the optional area toggles membership: a stock already in the
                    // optional list is removed, and any other stock goes through addStockIfAllowed
                    // with the source "other" and a key built by StockConverter.
                    if (view.id == com.soltetec.uranus.R.id.rl_optional) {
                        if (OptionalStockManager.isOptional(stock)) {
                            OptionalStockManager.removeStock(stock)
                        } else {
                            OptionalStockManager.addStockIfAllowed(stock, "other", StockConverter.getStockKey(stock))
                        }
                        // Redraws the rows so the toggled state appears without a reload.
                        stockAdapter?.notifyDataSetChanged()
                    } else if (view.id == com.soltetec.uranus.R.id.rl_stock_name) {
                        // Tapping the name opens the quote detail screen for the constructed
                        // stock, tagged "zlnx".
                        startActivity(QuotationDetailActivity.createParcelableIntent(this@AmbitionIndexStockMoreActivity, stock, "zlnx"))
                    }

                }
            }
        })

    }

    private fun initRefresh() {
        stock_more_refresh.setRefreshHeader(HeaderRefreshView(this))
        // The layout's own load-more is turned off because paging comes from the scroll listener
        // instead.
        stock_more_refresh.setEnableLoadMore(false)
        stock_more_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A pull-to-refresh reloads without the full-screen progress, since the refresh
                // header already shows activity.
                loadData(true, false)
            }

        })
    }

    private fun loadData(isRefresh: Boolean, showLoadProgress: Boolean) {
        // A refresh sets hasMore again, so scroll paging resumes even after showNoMore ended it.
        // The showLoadProgress value reaches presenter.refresh, which passes it back through
        // setRefreshing.
        if (isRefresh) {
            hasMore = true
            refreshData(showLoadProgress)
        } else {
            presenter.loadFirstPage()

        }

    }

    private fun refreshData(showLoadProgress: Boolean) {
        presenter.refresh(showLoadProgress)
    }

    private fun resetLoadMore() {
        isLoadingMore = false
    }

    // The footer views are looked up inside the recycler view, so these helpers return null when
    // no footer row is attached. Every caller returns early in that case.
    private fun footRefreshImage(): ImageView? {
        if (recycler_view_stock_more == null) return null
        return recycler_view_stock_more?.findViewById(R.id.iv_refresh_foot)
    }

    private fun noMoreContainer(): LinearLayout? {
        if (recycler_view_stock_more == null) return null
        return recycler_view_stock_more.findViewById(R.id.ll_no_more_container)
    }

    override fun showNoData() {
        stockAdapter?.refresh()
    }

    private fun initBackButton() {
        iv_back?.setOnClickListener(object: View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
    }

    private fun initProgress() {
        stock_more_progress.setProgressItemClickListener(object: ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // A tap on the error state retries exactly as the first launch does, with the
                // full-screen progress. A tap on the empty state does nothing.
                loadData(true, true)
            }

            override fun onEmptyClick() {
            }

        })
    }

    override fun setRefreshing(showLoadProgress: Boolean) {
        // Only requested loads show the overlay. Pull-to-refresh and scroll paging pass false and
        // keep the current content visible.
        if (showLoadProgress) {
            stock_more_progress.showLoading()
        }
    }

    override fun showData(news: List<IndexAmbitionWarningStock>) {
        if (recycler_view_stock_more != null) {
            // Replaces the whole list and jumps back to the top, unlike appendData, which adds
            // rows to the end and keeps the scroll position.
            stockAdapter?.setStocks(news, false)
            recycler_view_stock_more?.scrollToPosition(0)
        }
    }
    override fun appendData(news: List<IndexAmbitionWarningStock>) {
        stockAdapter?.appendStocks(news)
    }

    override fun showLoading8() {
        if (footRefreshImage() == null) return
        footRefreshImage()?.visibility = View.VISIBLE
        // Puts the drop-loading animation into the footer image and starts it only if it is not
        // already running.
        footRefreshImage()?.setImageResource(R.drawable.anim_drop_loading)
        val vAnim = footRefreshImage()?.drawable as AnimationDrawable
        if (!vAnim.isRunning) vAnim.start()
    }

    override fun hideLoading4() {
        if (noMoreContainer() == null) return
        // INVISIBLE hides the no-more footer but keeps its space in the row.
        noMoreContainer()!!.visibility = View.INVISIBLE
    }

    override fun showNetworkError() {
        stock_more_progress.showError()
    }

    override fun hideEmpty() {
        stock_more_progress.showContent()
    }
    override fun showNoMore() {
        // The flag is cleared before the null check, so paging stops even when the footer row
        // isn't currently attached.
        hasMore = false
        if (noMoreContainer() == null) return
        noMoreContainer()?.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        stock_more_progress.showEmpty()
    }

    override fun stopLoading() {
        // Ends both the pull-to-refresh state and the paging state first, so these reset even when
        // the footer is absent and the method returns early.
        stock_more_refresh.finishRefresh()
        resetLoadMore()

        if (footRefreshImage() == null) return
        val vAnim = footRefreshImage()?.drawable
        if (vAnim != null) {
            // The drawable is type-checked before stopping because the footer image may hold a
            // non-animated drawable if showLoading8 never ran.
            if (vAnim is AnimationDrawable) {
                if (vAnim.isRunning) vAnim.stop()
            }
        }
        footRefreshImage()?.visibility = View.INVISIBLE
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AmbitionIndexStockMoreActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The state monitor is notified of the start before super.onStart runs, and the stop in
        // onStop is reported the same way, before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(AmbitionIndexStockMoreActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AmbitionIndexStockMoreActivity::class.java.name)
        super.onStop()
    }
}
