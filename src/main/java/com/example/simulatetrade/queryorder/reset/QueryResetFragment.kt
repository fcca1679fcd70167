/*
 * Shows a pull-to-refresh, paged list of reset records whose data comes from a
 * QueryOrderPresenter. Refresh and load-more gestures call loadResetRecords with true or false.
 * The presenter answers through the QueryView callbacks: showList replaces or appends rows,
 * setLoadMoreEnabled and the finish calls drive the refresh layout, and showError or showLoading6
 * clear the list and switch the progress_content overlay. Tapping the overlay's error or empty
 * state starts a new refresh.
 */
package com.example.simulatetrade.queryorder.reset

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.simulatetrade.R
import com.example.simulatetrade.queryorder.QueryOrderPresenter
import com.example.simulatetrade.queryorder.QueryView
import com.soltetec.newstar.base.framework.NBBaseFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_query_reset.*

class QueryResetFragment : NBBaseFragment<QueryOrderPresenter>(), QueryView, OnRefreshListener
        , OnLoadMoreListener, ProgressContent.ProgressItemClickListener {

    // Created in initView, so any callback that reaches it before onViewCreated throws for an
    // uninitialised lateinit property.
    private lateinit var mAdapter: QueryResetAdapter


    override fun getLayoutResource(): Int {
        return R.layout.fragment_query_reset
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(activity)
        mAdapter = QueryResetAdapter()
        recycler_view.adapter = mAdapter
        // The refresh header is the view made by the login manager, tagged with this class's
        // simple name.
        refresh_layout.setRefreshHeader(FreeLoginManager.getInstance().createLoginView(activity, QueryResetFragment::class.java.simpleName))
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        progress_content.setProgressItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before autoRefresh, because the refresh leads to presenter callbacks that use
        // mAdapter and the listeners set here.
        initView()
        //首次进入自动请求
        refresh_layout.autoRefresh()
    }

    // Clears the rows and shows the empty placeholder with the reset-record image.
    override fun showError() {
        mAdapter.setNewData(null)
        progress_content.setEmptyImgRes(R.mipmap.empty_reset_data_image)
        progress_content.showEmpty()
    }

    // Clears the rows and switches the overlay to its error state.
    override fun showLoading6() {
        mAdapter.setNewData(null)
        progress_content.showError()
    }

    // No presenter of this page reports completion; the refresh states are ended one by one.
    override fun onRequestComplete() {
    }

    override fun setLoadMoreEnabled(enable: Boolean) {
        refresh_layout.setEnableLoadMore(enable)
    }

    // true replaces the whole list with the first page, and false appends the next page after the
    // existing rows.
    override fun showList(isRefresh: Boolean, list: List<Any>) {
        if (isRefresh) {
            mAdapter.setNewData(list)
        } else {
            mAdapter.addData(list)

        }
    }

    override fun finishRefresh() {
        refresh_layout.finishLoadMore()
    }

    override fun finishLoadMore() {
        refresh_layout.finishRefresh()
    }

    override fun finishLoadMoreWithNoMoreData() {
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    // Both overlay taps show loading and start a refresh, which calls onRefresh and reloads from
    // the first page.
    override fun onErrorClick() {
        progress_content.showLoading()
        refresh_layout.autoRefresh()
    }

    override fun onEmptyClick() {
        progress_content.showLoading()
        refresh_layout.autoRefresh()
    }

    override fun bindPresenter(presenter: QueryOrderPresenter) {
        this.presenter = presenter
    }

    // With no presenter bound, no request is made.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter?.loadResetRecords(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter?.loadResetRecords(false)
    }
}
