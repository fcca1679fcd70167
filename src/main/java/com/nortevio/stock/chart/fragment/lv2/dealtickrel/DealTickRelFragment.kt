/*
 * Shows level-2 deal ticks for one stock, which is built from the fragment arguments. When the
 * fragment becomes visible and highLevel2 is set, it resets the list, fetches statistics for a
 * pre-close price if none was passed in, and subscribes to the newest ticks. Scrolling asks for
 * older pages by a start id supplied by the layout. Becoming invisible cancels all three
 * subscriptions, and each handle is cancelled before it is replaced, so only one request of each
 * kind is active. onViewCreated runs parseIntent before initView because initView reads highLevel2
 * and preClose.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.dialog.CommissionDealDialog
import com.nortevio.stock.chart.fragment.LazyFragment
import com.nortevio.stock.chart.interaction.EntrustFilterListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.widget.ChartProgressContent
import com.nortevio.support.core.utils.NetworkUtils
import com.lorneza.data.Stock
import com.lorneza.data.level2.dealtickrel.DealTickRel
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SimpleHandlerListener
import com.lorneza.socketprovider.SocketManager

class DealTickRelFragment : LazyFragment() {
    /**
     * Only name, market and symbol are set, each taken from the CategoryInfo argument and null if
     * it is missing.
     */
    private var stock: Stock? = null
    private var layout: DealTickRelLayout? = null
    private var progressContent: ChartProgressContent? = null
    private var levelTwoIcon: AppCompatImageView? = null
    private var upgradeText: AppCompatTextView? = null
    private var commissionDialog: CommissionDealDialog? = null
    private var noPermissionLayout: LinearLayout? = null
    /**
     * Zero means no pre-close was passed in, which makes loadStatistics subscribe for one.
     */
    private var preClose = 0f
    /**
     * Gates every load and subscription; when false, the no-permission layout is shown instead.
     */
    private var highLevel2 = false
    private var listener: EntrustFilterListener? = null

    /**
     * Each handle is cancelled before reassignment and on onUserInvisible.
     */
    private var refreshSubscription: QuoteHandle? = null
    private var loadMoreSubscription: QuoteHandle? = null
    private var statisticsSubscription: QuoteHandle? = null

    companion object {
        /**
         * The bundle keys must match those read in parseIntent.
         */
        fun newInstance(info: CategoryInfo?, isLevel2: Boolean): DealTickRelFragment {
            val fragment = DealTickRelFragment()
            val args = Bundle()
            args.putParcelable("categoryInfo", info)
            args.putBoolean("is_high_level2", isLevel2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_deal_tick_reall, container, false)
    }

    /**
     * Ending the pending load-more keeps the footer from staying in its loading state after the
     * subscriptions are dropped.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        if (highLevel2) {
            cancelLoadMore()
            cancelRefresh()
            cancelStatistics()
            layout?.finishLoadMore()
        }
    }

    /**
     * The recycler view is reset before the statistics and refresh requests fill it.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if (highLevel2) {
            layout?.initRecyclerView()
            loadStatistics()
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseIntent()
        initView(view)
    }

    /**
     * Switches progressContent to its error state; loadData uses this when offline or when a
     * refresh comes back empty with no rows.
     */
    private fun showLoading() {
        progressContent?.showError()
    }

    /**
     * Switches to the empty state when a refresh delivers a null or empty list.
     */
    private fun showError() {
        progressContent?.showEmpty()
    }

    private fun showContent() {
        progressContent?.showContent()
    }

    /**
     * Switches to the progress state just before the refresh subscription starts.
     */
    private fun hideLoading() {
        progressContent?.showProgress()
    }


    private fun initView(view: View) {
        layout = view.findViewById(R.id.deal_tick_rel_layout)
        progressContent = view.findViewById(R.id.progress_content)
        levelTwoIcon = view.findViewById(R.id.iv_level2_top)
        noPermissionLayout = view.findViewById(R.id.ll_no_permission)
        upgradeText = view.findViewById(R.id.tv_upgrade)
        noPermissionLayout?.visibility = if (highLevel2) View.GONE else View.VISIBLE
        upgradeText?.setOnClickListener {
            listener?.onUpgradeClick()
        }
        levelTwoIcon?.setOnClickListener {
            layout?.scrollToTop()
        }
        layout?.run {
            setPreClose(preClose)
            setShowIconListener { showIcon ->
                levelTwoIcon?.visibility = if (showIcon) View.VISIBLE else View.GONE
            }
            // Uses the form id of the tapped side (buy or sell); with no fragmentManager, no
            // dialog opens and the listener isn't told.
            setClickListener { item, isBuyItem ->
                fragmentManager?.run {
                    val commissionFormId = if (isBuyItem) item.buyFormId else item.sellFormId
                    commissionDialog = CommissionDealDialog.show(this, stock, commissionFormId, isBuyItem)
                    listener?.onCommissionDialogShown(isBuyItem)
                }
            }
            setLoadMoreListener {
                // A start id of -1 requests nothing.
                if (it != -1L) {
                    loadMoreData(it)
                }
            }
        }
        progressContent?.setProgressItemClickListener(object : ChartProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {
            }

            // Retrying from the error state reruns the full refresh, while an empty-state tap does
            // nothing.
            override fun onErrorClick() {
                loadData()
            }
        })

    }

    private fun loadData() {
        activity ?: return
        // Rows are cleared before the network check, so the list is empty even when offline.
        layout?.clearData()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()
            return
        }
        hideLoading()
        cancelRefresh()
        // The refresh passes true with start id -1, while loadMoreData passes false with the
        // layout's start id, both with -20.
        refreshSubscription = QuoteSocketHelper.subscribeDealTickRel(stock, true, -1L, -20L, object : SimpleHandlerListener<List<DealTickRel>>() {
            override fun onEmpty() {
                super.onEmpty()
                // Existing rows are kept; the error state appears only if nothing has loaded yet.
                if (layout?.dataSize == 0) {
                    showLoading()
                }
            }

            override fun onData(data: List<DealTickRel>?) {
                if (data.isNullOrEmpty()) {
                    showError()
                } else {
                    // Hands the layout a mutable copy of the delivered list, at index 0.
                    layout?.updateData(0, data.toMutableList())
                    showContent()
                }
            }
        })
    }

    private fun loadMoreData(startId: Long) {
        // Needs both a network and a connected "lv2" socket; otherwise the footer shows failure
        // and the loaded rows stay visible.
        if (!NetworkUtils.isNetworkAvailable(activity) || !SocketManager.getInstance("lv2").isConnected) {
            layout?.showLoadMoreFail()
            showContent()
            return
        }
        cancelLoadMore()
        loadMoreSubscription = QuoteSocketHelper.subscribeDealTickRel(stock, false, startId, -20L, object : SimpleHandlerListener<List<DealTickRel>>() {
            override fun onEmpty() {
                super.onEmpty()
                layout?.showLoadMoreFail()
            }

            override fun onData(data: List<DealTickRel>?) {
                if (data.isNullOrEmpty()) {
                    // An empty page marks the end of older data rather than a failure.
                    layout?.showLoadMoreEnd()
                } else {
                    layout?.mergeNewData(data.toMutableList())
                    layout?.finishLoadMore()
                }
                // Runs after both outcomes, so the content stays shown while paging.
                showContent()
            }
        })
    }

    private fun loadStatistics() {
        // Runs only when no pre-close came from the arguments. The field isn't updated here, so
        // every return to visibility subscribes again.
        if (preClose == 0f) {
            statisticsSubscription?.cancel()
            statisticsSubscription = QuoteSocketHelper.subscribeStatistics(stock, false, false, object : SimpleHandlerListener<Stock.Statistics>() {
                override fun onData(data: Stock.Statistics?) {
                    // A zero or missing preClosePrice is ignored, so the layout keeps its previous
                    // value.
                    if ((data?.preClosePrice?.toFloat() ?: 0f) != 0f) {
                        layout?.setPreClose(data?.preClosePrice?.toFloat() ?: 0f)
                    }
                }
            })
        }
    }

    private fun parseIntent() {
        // With no arguments, highLevel2 is false and preClose stays 0.
        highLevel2 = arguments?.getBoolean("is_high_level2") ?: false
        val info: CategoryInfo? = arguments?.getParcelable("categoryInfo")
        preClose = info?.preClose ?: 0f
        stock = Stock().apply {
            name = info?.name
            market = info?.market
            symbol = info?.code
        }
    }

    private fun cancelLoadMore() {
        loadMoreSubscription?.cancel()
    }

    private fun cancelRefresh() {
        refreshSubscription?.cancel()
    }

    private fun cancelStatistics() {
        statisticsSubscription?.cancel()
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun withListener(listener: EntrustFilterListener?): Fragment {
        this.listener = listener
        return this
    }
}
