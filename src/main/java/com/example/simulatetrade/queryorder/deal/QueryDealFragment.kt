/*
 * Shows the deal-order list for a chosen date range and acts as the QueryView that
 * QueryOrderPresenter drives. Pull-to-refresh, load-more, the retry button and a newly picked
 * range each call loadDealOrders with the current beginDate and endDate. The presenter then calls
 * back into showList, showError, showLoading6 and the finish methods to update the
 * SmartRefreshLayout, the ProgressContent state and the adapter. The range starts as today and
 * changes only through PickDateDialog. The first load comes from autoRefresh in onViewCreated,
 * which runs after initViews has attached the listeners.
 */
package com.example.simulatetrade.queryorder.deal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.simulatetrade.R
import com.example.simulatetrade.queryorder.QueryOrderPresenter
import com.example.simulatetrade.queryorder.QueryView
import com.example.simulatetrade.weight.PickDateDialog
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.base.framework.NBBaseFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.TimeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Date

@NBSInstrumented
class QueryDealFragment : NBBaseFragment<QueryOrderPresenter>(), QueryView, OnRefreshListener, OnLoadMoreListener,
    View.OnClickListener, PickDateDialog.DateRangeListener, ProgressContent.ProgressItemClickListener {

    private lateinit var adapter: QueryDealAdapter
    private var pickDateDialog: PickDateDialog? = null

    /**
     * Millisecond bounds of the range sent to the server. The init block sets them to the start
     * and end of today.
     */
    private var beginDate: Long = 0L
    private var endDate: Long = 0L

    init {
        val nowDate = Date()
        beginDate = TimeUtils.startOfDay(nowDate.time)
        endDate = TimeUtils.endOfDay(nowDate.time)
    }

    /**
     * Gives one date when both bounds fall on the same day, and otherwise "begin 至 end" with both
     * dates.
     */
    private fun formatDateRange() =
        if (TimeUtils.isSameDay(beginDate, endDate)) {
            TimeUtils.getYYMMDD(beginDate)
        } else {
            "${TimeUtils.getYYMMDD(beginDate)} 至 ${TimeUtils.getYYMMDD(endDate)}"
        }

    private fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            // The field is set before the RecyclerView's adapter. Inside apply, the bare name
            // adapter means the RecyclerView's property, so the field needs the qualified form.
            this@QueryDealFragment.adapter = QueryDealAdapter()
            adapter = this@QueryDealFragment.adapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setRefreshHeader(
                FreeLoginManager.getInstance().createLoginView(
                    activity,
                    QueryDealFragment::class.java.simpleName
                )
            )
            setOnRefreshListener(this@QueryDealFragment)
            setOnLoadMoreListener(this@QueryDealFragment)
        }

        requireView().findViewById<ProgressContent>(R.id.progress_content).apply {
            setProgressItemClickListener(this@QueryDealFragment)
        }

        requireView().findViewById<TextView>(R.id.date_select).apply {
            setOnClickListener(this@QueryDealFragment)
            text = formatDateRange()
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_query_deal

    override fun setLoadMoreEnabled(enable: Boolean) {
        // Disabling load-more stops onLoadMore until a full page arrives again.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(enable)
    }

    override fun bindPresenter(presenter: QueryOrderPresenter) {
        this.presenter = presenter
    }

    override fun showList(isRefresh: Boolean, list: List<Any>) {
        requireView().findViewById<ProgressContent>(R.id.progress_content).showContent()
        if (isRefresh) {
            // A refresh replaces the rows, and a load-more appends the new page below them.
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
    }

    // No presenter of this page reports completion; the refresh states are ended one by one.
    override fun onRequestComplete() {
    }

    fun showError2() {
        requireView().findViewById<ProgressContent>(R.id.progress_content).showContent()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun showError() {
        // Old rows are cleared before ProgressContent switches to its empty image. The presenter
        // calls this when the first page comes back empty.
        adapter.setNewData(null)
        requireView().findViewById<ProgressContent>(R.id.progress_content).let {
            it.setEmptyImgRes(R.mipmap.empty_delegate_data_image)
            it.showEmpty()
        }
    }

    override fun showLoading6() {
        // The presenter calls this when a load fails: old rows are dropped and ProgressContent
        // shows its loading state.
        adapter.setNewData(null)
        requireView().findViewById<ProgressContent>(R.id.progress_content).showLoading()
    }

    /**
     * The presenter calls finishLoadMore after a refresh result, so here it ends the layout's
     * refresh. finishRefresh below likewise ends load-more.
     */
    override fun finishLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun finishLoadMoreWithNoMoreData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews so the refresh listener is set. It triggers onRefresh, which loads
        // page 1 of today's deals.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // If no presenter is bound, the call is skipped.
        presenter?.loadDealOrders(true, beginDate, endDate)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter?.loadDealOrders(false, beginDate, endDate)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.date_select)) {
            // The dialog is created on the first click and reused afterwards, keeping this
            // fragment as its listener.
            if (pickDateDialog == null) {
                pickDateDialog = PickDateDialog().setOnDateRangeListener(this@QueryDealFragment)
            }

            // fragmentManager must be non-null, which means the fragment is attached; the !!
            // throws otherwise.
            pickDateDialog?.show(fragmentManager!!, "pickDate")
        }
    }

    override fun onDateRangeSelected(dates: List<Long>) {
        // The list must hold at least two values, the beginning first and the end second.
        beginDate = dates[0]
        endDate = dates[1]

        requireView().findViewById<TextView>(R.id.date_select).let {
            it.text = formatDateRange()
        }

        // Reloads page 1 directly, without autoRefresh, so the new range replaces the rows through
        // showList.
        presenter?.loadDealOrders(true, beginDate, endDate)
    }

    /**
     * Retry reloads the first page with the range currently selected.
     */
    // The empty state offers no action.
    override fun onEmptyClick() {
    }

    override fun onErrorClick() {
        presenter?.loadDealOrders(true, beginDate, endDate)
    }
}
