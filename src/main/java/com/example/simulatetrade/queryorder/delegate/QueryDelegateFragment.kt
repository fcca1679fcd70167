/*
 * Shows delegated orders for a chosen date range with pull-to-refresh, paging and a date picker.
 * The fragment keeps beginDate and endDate, starting at the current day, and passes them with a
 * refresh flag to QueryOrderPresenter.loadDelegateOrders. When the flag is true the list is
 * replaced, and when it is false the list is appended. The presenter answers through the QueryView
 * callbacks, which switch progress_content between its progress, content and empty states and end
 * the refresh layout's indicators. initViews has to run before autoRefresh, because the refresh
 * listener it registers is what starts the first load.
 */
package com.example.simulatetrade.queryorder.delegate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.simulatetrade.R
import com.example.simulatetrade.queryorder.QueryOrderPresenter
import com.example.simulatetrade.queryorder.QueryView
import com.example.simulatetrade.weight.PickDateDialog
import com.soltetec.newstar.base.framework.NBBaseFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.DateUtils2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_query_delegate.*
import java.util.Date

class QueryDelegateFragment : NBBaseFragment<QueryOrderPresenter>(), QueryView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener,
        PickDateDialog.DateRangeListener, ProgressContent.ProgressItemClickListener {

    /**
     * This is assigned in initViews, so any callback that reaches it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: QueryDelegateAdapter

    /**
     * The dialog is created on the first tap and then reused, so its range listener is set only
     * once.
     */
    private var dateDialog: PickDateDialog? = null

    /**
     * These are the bounds sent with every load, and onDateRangeSelected replaces both of them
     * together.
     */
    private var beginDate: Long
    private var endDate: Long

    // Default range is the current day
    init {
        val date = Date()
        beginDate = DateUtils2.startOfDay(date)
        endDate = DateUtils2.endOfDay(date)
    }

    /**
     * It shows one formatted date when both bounds fall on the same day, and otherwise the begin
     * and end dates joined by " 至 ".
     */
    private val dateRangeText: String
        get() {
            return if (DateUtils2.isSameDay(beginDate, endDate)) {
                DateUtils2.formatDateOrDash(beginDate)
            } else {
                DateUtils2.formatDateOrDash(beginDate) + " 至 " + DateUtils2.formatDateOrDash(endDate)
            }
        }

    override fun getLayoutResource(): Int =
        R.layout.fragment_query_delegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // This goes through onRefresh via the listener set in initViews, so the first load uses
        // today's range.
        refresh_layout.autoRefresh()
    }

    override fun bindPresenter(presenter: QueryOrderPresenter) {
        this.presenter = presenter
    }

    /**
     * Other code can call this to force a refresh-mode load for the current range.
     */
    fun reload() {
        presenter?.loadDelegateOrders(true, beginDate, endDate)
    }

    /**
     * When isRefresh is true the first page replaces the rows, and when it is false the next page
     * is appended.
     */
    override fun showList(isRefresh: Boolean, list: List<Any>) {
        progress_content.showContent()
        if (isRefresh) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
    }

    /**
     * The old rows are dropped first so the progress view never sits over stale data.
     */
    override fun showLoading6() {
        adapter.setNewData(null)
        progress_content.showProgress()
    }

    /**
     * A failure drops the rows and uses the empty layout with a delegate-specific image.
     */
    override fun showError() {
        adapter.setNewData(null)
        progress_content.setEmptyImgRes(R.mipmap.empty_delegate_data_image)
        progress_content.showEmpty()
    }

    // No presenter of this page reports completion; the refresh states are ended one by one.
    override fun onRequestComplete() {
    }

    /**
     * This switches to the content state and then starts a new load through the refresh listener.
     */
    fun showContent() {
        progress_content.showContent()
        refresh_layout.autoRefresh()
    }

    override fun finishRefresh() {
        refresh_layout.finishLoadMore()
    }

    override fun finishLoadMore() {
        refresh_layout.finishRefresh()
    }

    /**
     * The presenter uses this to turn paging on or off.
     */
    override fun setLoadMoreEnabled(enable: Boolean) {
        refresh_layout.setEnableLoadMore(enable)
    }

    override fun finishLoadMoreWithNoMoreData() {
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter?.loadDelegateOrders(true, beginDate, endDate)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing false makes the presenter append the next page instead of resetting the list.
        presenter?.loadDelegateOrders(false, beginDate, endDate)
    }

    override fun onClick(v: View?) {
        if (v == date_select) {
            if (dateDialog == null) {
                dateDialog = PickDateDialog().setOnDateRangeListener(this)
            }
            // "pickDate" is the tag the dialog is shown under in the fragment manager.
            dateDialog?.show(fragmentManager!!, "pickDate")
        }
    }

    /**
     * Index 0 is taken as the begin and index 1 as the end, so a list with fewer than two entries
     * throws IndexOutOfBoundsException.
     */
    override fun onDateRangeSelected(dates: List<Long>) {
        beginDate = dates[0]
        endDate = dates[1]
        // The label is updated before the reload, and the reload runs in refresh mode so the new
        // range replaces the old rows.
        date_select.text = dateRangeText
        presenter?.loadDelegateOrders(true, beginDate, endDate)
    }

    // The empty state offers no action.
    override fun onEmptyClick() {
    }

    /**
     * Tapping the error state retries the first page for the current range.
     */
    override fun onErrorClick() {
        presenter?.loadDelegateOrders(true, beginDate, endDate)
    }

    private fun initViews(){
        recycler_view.layoutManager = LinearLayoutManager(activity)
        adapter = QueryDelegateAdapter()
        recycler_view.adapter = adapter
        // The header view comes from FreeLoginManager and is keyed by this class's simple name.
        refresh_layout.setRefreshHeader(FreeLoginManager.getInstance()
                .createLoginView(activity, QueryDelegateFragment::class.java.simpleName))
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        progress_content.setProgressItemClickListener(this)
        date_select.setOnClickListener(this)
        // Before any pick, the label shows the default current-day range.
        date_select.text = dateRangeText
    }
}
