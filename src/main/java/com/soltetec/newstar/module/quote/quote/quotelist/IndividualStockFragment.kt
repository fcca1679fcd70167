/*
 * Shows a list of individual stock alerts fetched by an alert-type parameter, and keeps it current
 * with pull-to-refresh, load-more paging and a once-a-minute poll while the fragment is visible.
 * All loading goes through requestStockList, which merges each response into stockList and records
 * the alarm times of its head and tail. Later "up" and "down" requests use those times as their
 * boundaries. The type parameter comes from newInstance in mode 1 or from MMKV otherwise, and an
 * EventBus event can replace it and force a full reload.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.R
import com.soltetec.newstar.base.storage.mmkv.MMKVUtil
import com.soltetec.newstar.event.StringSetHolder
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.select.hotnugget.MyLinearLayoutManager
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class IndividualStockFragment : NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {

    //伴生对象
    companion object Factory {
        /**
         * Mode 1 makes mstringValue the type parameter and keeps event-driven changes out of MMKV.
         */
        fun newInstance(mode: Int, mstringValue: String): IndividualStockFragment {
            val fragment = IndividualStockFragment()
            fragment.mode = mode
            fragment.param = mstringValue
            return fragment
        }
    }

    /**
     * Holds the rows shown by the adapter, in display order; the head and tail supply
     * firstAlarmTime and lastAlarmTime.
     */
    private var stockList: ArrayList<IndividualStockBeanResult.IndividualStockBean> = arrayListOf()
    private lateinit var adapter: IndividualStockAdapter
    private var requestSubscription: Subscription? = null
    private var timerSubscription: Subscription? = null

    /**
     * Zero means nothing is loaded yet, so the timer does a full reload instead of an incremental
     * fetch.
     */
    private var firstAlarmTime: Long = 0L
    private var lastAlarmTime: Long = 0L

    private var typeParameter: String = ""
    private var mode: Int? = 0
    private var param: String = ""
    private val tag: String = "IndividualStockFragment"

    //加载保存的变动类型参数
    private fun loadTypeParameter() {
        // In any mode other than 1, the last saved parameter is used, or an empty string if none
        // was saved.
        typeParameter = if (mode == 1) param else MMKVUtil.getString("individual_stock_change_parameter", "individual_stock_change_parameter_key", "")
    }

    /**
     * isMore selects "down" with 30 rows, otherwise "up" with 200 rows; a timestamp of -1 together
     * with clear does a full reload. Any earlier request is cancelled first, so only the newest
     * response is merged.
     */
    private fun requestStockList(isMore: Boolean, timestamp: Long, clear: Boolean) {
        unsubscribe(requestSubscription)
        requestSubscription = HttpApiFactory.getQuoteListApi().getIndividualStocks(typeParameter, if (isMore) "down" else "up", timestamp, if (isMore) 30 else 200)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<IndividualStockBeanResult>() {
                    override fun onNext(result: IndividualStockBeanResult) {
                        requireView().findViewById<ProgressContent>(R.id.progress_content).showContent()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

                        // Paging stops when a "down" page brings back fewer than 30 rows while
                        // rows exist. A full reload also passes isMore, so a short first page ends
                        // paging too.
                        if (isMore && result.data?.size ?: 0 < 30 && stockList.size > 0) adapter.loadMoreEnd()

                        // This runs before merging, so a reload replaces the list and resets both
                        // boundaries.
                        if (clear) {
                            stockList.clear()
                            firstAlarmTime = 0L
                            lastAlarmTime = 0L
                        }

                        if (result.data?.size ?: 0 > 0) {
                            //加载更多时追加到末尾，否则新数据放在最上面
                            result.data?.let { if (isMore) stockList.addAll(it) else it.addAll(stockList) }
                            // The merged response list becomes stockList, so later appends go to
                            // this new list.
                            if (!isMore) stockList = result.data

                            adapter.setNewData(stockList)
                            // Both boundaries are read again after every non-empty merge.
                            firstAlarmTime = stockList[0].Alarmtime
                            lastAlarmTime = stockList[stockList.size - 1].Alarmtime

                        } else if (stockList.size == 0) {
                            this@IndividualStockFragment.view?.findViewById<ProgressContent>(R.id.progress_content)?.showEmpty()
                        }
                    }

                    // Existing rows stay visible after an error; the refresh spinner is stopped in
                    // every case.
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        if (stockList.size == 0) {
                            requireView().findViewById<ProgressContent>(R.id.progress_content).showError()
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    }
                })
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_individual_stocks
    }

    //初始化各种view
    private fun initViews() {
        //adapter
        adapter = IndividualStockAdapter(requireContext())
        adapter.setEnableLoadMore(true)
        // Load-more is tied to the recycler view, and onLoadMoreRequested calls back into this
        // fragment.
        adapter.setOnLoadMoreListener(this, requireView().findViewById(R.id.recycler_view))
        adapter.setLoadMoreView(LoadMoreFooterView())

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = MyLinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Passes every row in the adapter, converted to stocks, so the detail screen can switch
        // between them. Nothing opens if the adapter data is not an ArrayList.
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.getItem(position);
                if (item is IndividualStockBeanResult.IndividualStockBean) {
                    val stockList = (adapter.data as? ArrayList<IndividualStockBeanResult.IndividualStockBean>)?.let { StockListConverter.getStocksFromIndividual(it) }
                    val stockBean = item
                    stockList?.let {
                        activity?.startActivity(QuotationDetailActivity.createQuoteIntent(activity, stockBean.stock, it, "market_hushen_ggydlist"))
                    }
                }
            }
        }

        //refreshLayout
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            //头部设置
            setRefreshHeader(RefreshLottieHeader(this@IndividualStockFragment.context, this@IndividualStockFragment.tag))

            // Pull-to-refresh discards the list and reloads from -1.
            setOnRefreshListener {
                requestStockList(true, -1L, true)
            }
        }

        //progressContent
        requireView().findViewById<ProgressContent>(R.id.progress_content).setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // Retry does the same full reload as pull-to-refresh and shows a loading overlay
                // until the response arrives.
                requestStockList(true, -1L, true)
                requireView().findViewById<ProgressContent>(R.id.progress_content).showLoadingOverlay()
            }

            override fun onEmptyClick() {}

        })
    }

    //启动timer，每分钟刷新一次列表
    private fun startTimer() {
        unsubscribe(timerSubscription)
        // The initial delay of 0 makes the first tick fire as soon as the fragment becomes
        // visible, and then once every minute.
        timerSubscription = Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Long>() {
                    override fun onNext(t: Long?) {
                        if (firstAlarmTime == 0L) {
                            // Nothing is loaded yet, so a full reload is done; otherwise only rows
                            // newer than the head are fetched and prepended.
                            requestStockList(true, -1L, true);
                        } else {
                            requestStockList(false, firstAlarmTime, false);
                        }
                    }
                })
    }

    /**
     * A null or already-cancelled subscription is left alone.
     */
    private fun unsubscribe(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        startTimer()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Only polling stops here; a request already in flight still completes.
        unsubscribe(timerSubscription)
    }

    /**
     * Views and the adapter are set up before the timer can start in onUserVisible, because
     * response handling uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        register()
        initViews()
        loadTypeParameter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregister()
        // Cancelling here stops response callbacks from calling requireView after the view is
        // destroyed.
        unsubscribe(requestSubscription)
    }

    override fun onLoadMoreRequested() {
        // Fetches up to 30 rows older than the tail's alarm time and appends them.
        requestStockList(true, lastAlarmTime, false)
    }

    //接收变更
    @Subscribe
    fun onTypeChangedEvent(event: StringSetHolder) {
        // Flattens the set's toString output, so a set printing as "[a, b]" becomes "a,b". An
        // unchanged parameter triggers no request.
        val typeParameter = event.values.toString().replace("[", "").replace("]", "").replace(" ", "")
        if (this.typeParameter != typeParameter) {
            this.typeParameter = typeParameter
            requestStockList(true, -1L, true)
            if (mode != 1)
                MMKVUtil.putString("individual_stock_change_parameter", "individual_stock_change_parameter_key", this.typeParameter)
        }
    }
}
