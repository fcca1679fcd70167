/*
 * Shows a paged list of plate rows in one of four layouts chosen by setType, with a sortable
 * header column and no-data, error and content states. setType must run first: it inflates the
 * header, builds the PlateListAdapter and its scroll listener, and wires the retry action.
 * bindData treats a missing adapter as no data. bindData picks the model list that matches type,
 * records whether the last page was reached and hands the rows to the adapter. Sort, retry and
 * paging requests leave through the three listener lambdas, each called with the current
 * sortOrder, and the caller feeds results back through bindData, setLoadMore and
 * updateContentState.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.ErrorView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import kotlinx.android.synthetic.main.layout_plate_list_view.view.*

class PlateListView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs), PlateListAdapter.FundFlowListener {

    private var adapter: PlateListAdapter? = null

    // Sort code sent with every sort, retry and load-more request; the header click toggles it
    // between "1" and "2".
    private var sortOrder = "1"
    // Selects both the header layout and the model list that bindData reads; only 0 to 3 have
    // matching lists.
    private var type = 0
    // Set from outside through setLoadMore; while it is true, the scroll listener asks for no
    // further pages.
    private var loadMore = false
    // Set when a later page comes back empty or any page is shorter than the page size; it blocks
    // load-more requests until bindData resets it.
    private var noMore = false
    var mDoRetryListener: (String) -> Unit = {}
    var mSortListener: (String) -> Unit = {}
    var mLoadMoreListener: (String) -> Unit =  {}

    // True when the list can scroll in either direction, that is, when its content overflows the
    // visible area.
    private fun canScrollVertically2(): Boolean {
        val canScrollVertically: Boolean = recycler_view_optional_news.canScrollVertically(1)
        val canScrollVertically1: Boolean = recycler_view_optional_news.canScrollVertically(-1)
        return canScrollVertically || canScrollVertically1
    }

    private fun setupErrorView() {
        plate_list_error_view.setRetryAction {
            mDoRetryListener(sortOrder)
        }
    }

    private fun setupHeader() {
        // The stub is only found before it is inflated, because inflate replaces it in the
        // hierarchy, so a repeated setType keeps the first header.
        val vsPlateMainListHeader = rl_plate_main_list_title.findViewById<ViewStub>(R.id.vs_plate_main_list_header)
        if (vsPlateMainListHeader != null) {
            vsPlateMainListHeader.layoutResource = when (type) {
                0 -> R.layout.plate_main_list_fkq_header
                1 -> R.layout.plate_main_ssq_list_header
                2 -> R.layout.plate_main_tcq_list_header
                3 -> R.layout.plate_main_list_yyq_header
                else -> R.layout.plate_main_list_fkq_header
            }
            val view = vsPlateMainListHeader.inflate()
            // 资金流入的标题
            val inflow = view.findViewById<TextView>(com.soltetec.uranus.R.id.stock_main_inflow_tv)
            inflow?.clickThrottledDefault {
                // The descending icon is loaded up front and reused in the else branch. For
                // example, with sortOrder "1" a click sets "2" and shows the ascending icon, and
                // the next click sets "1" and shows the descending icon. If the descending icon
                // fails to load, the click does nothing.
                val drawable: Drawable =
                    ContextCompat.getDrawable(context, R.mipmap.ic_sort_descending) ?: return@clickThrottledDefault
                if (sortOrder == "1") {
                    sortOrder = "2"
                    val drawable: Drawable =
                        ContextCompat.getDrawable(context, R.mipmap.ic_sort_ascending)
                            ?: return@clickThrottledDefault
                    // setCompoundDrawables needs explicit bounds, so the icon's minimum size is
                    // used.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    (it as TextView).setCompoundDrawables(null, null, drawable, null)
                } else {
                    sortOrder = "1"
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    (it as TextView).setCompoundDrawables(null, null, drawable, null)
                }
                mSortListener.invoke(sortOrder)
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter passes in a divider view. 100 ms later, once rows are laid out, the callback
        // shows the divider and hides include_tip_out if the list can scroll, and does the reverse
        // if it cannot.
        adapter = PlateListAdapter(layoutStyle = type) { scrollContentViewDivider ->
            recycler_view_optional_news.postDelayed({
                // The task runs later, so the views are checked again before use.
                if (recycler_view_optional_news != null  && include_tip_out != null) {
                    if (canScrollVertically2()) {
                        scrollContentViewDivider.setVisible()
                        include_tip_out.setGone()
                    } else {
                        scrollContentViewDivider.setInvisible()
                        include_tip_out.setVisible()
                    }
                }
            }, 100)
        }
        adapter?.setFundFlowListener(this)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        with(recycler_view_optional_news) {
            this.layoutManager = layoutManager
            this.adapter = this@PlateListView.adapter
        }

        recycler_view_optional_news?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is requested only when more pages may exist, no load is running and the
                // adapter reports rows, and only once scrolling has stopped.
                if (!noMore && !loadMore && adapter?.getCount() ?: 0 > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        // Fires when the last visible row is within two of the end: with 30 items
                        // and row 28 visible, 30 - 28 = 2 triggers a request.
                        if (adapter!!.itemCount - lastVisibleItem <= 2) {
                            mLoadMoreListener.invoke(sortOrder)
                        }
                    }
                }
            }
        })

        // Runs after the adapter exists, because bindTitleScroll forwards to it and does nothing
        // while it is null.
        bindTitleScroll(findViewById<NewHorizontalScrollView>(R.id.scroll_view_title), title_divider)
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_plate_list_view, this)
    }

    // Each call in this class sets exactly one flag to true, so only one state view shows at a
    // time.
    private fun showState(isError: Boolean, isLoading: Boolean, isNoData: Boolean, isSuccess: Boolean) {
        plate_list_no_data.setVisibleIf(isNoData)
        loading_place_holder.setVisibleIf(isLoading)
        plate_list_error_view.setVisibleIf(isError)
        recycler_view_optional_news.setVisibleIf(isSuccess)
    }

    // An empty first page shows the no-data view. An empty later page keeps the current rows,
    // marks the end and turns on the adapter's no-more footer.
    private fun handleEmptyData(isFirstPage: Boolean) {
        if (isFirstPage) {
            showState(false, false, true, false)
        } else {
            noMore = true
            updateContentState(showContentNoMore = true)
        }
    }

    override fun onFundFlowClick() {
        mDoRetryListener.invoke(sortOrder)
    }

    // Does nothing before setType has built the adapter.
    fun updateContentState(
        showContentLoading: Boolean = false,
        showContentError: Boolean = false,
        showContentNoMore: Boolean = false,
        notifyData: Boolean = true,
    ) {
        adapter?.setFlags(
            showContentLoading,
            showContentError,
            showContentNoMore,
            notifyData,
        )
    }

    fun refresh() {
        adapter?.refreshScrollPosition()
    }

    fun showError() {
        showState(true, false, false, false)
    }

    // Without an adapter, that is before setType, the view shows the no-data state and the model
    // is dropped.
    fun bindData(model: PlateListModel?, isFirstPage: Boolean) {
        if (adapter == null) {
            showState(false, false, true, false)
            return
        }
        // The page size is 30. A page with fewer rows counts as the last one, so a 12-row page
        // sets noMore.
        val pageSize = "30".toInt()
        var isNoMore = false
        when(type) {
            0 -> {
                val dataList = model?.tuyerePeriod
                if (dataList.isNullOrEmpty()) {
                    handleEmptyData(isFirstPage)
                    return
                }
                isNoMore = dataList.size < pageSize
            }
            1 -> {
                val dataList = model?.risingPeriod
                if (dataList.isNullOrEmpty()) {
                    handleEmptyData(isFirstPage)
                    return
                }
                isNoMore = dataList.size < pageSize
            }
            2 -> {
                val dataList = model?.lowTidePeriod
                if (dataList.isNullOrEmpty()) {
                    handleEmptyData(isFirstPage)
                    return
                }
                isNoMore = dataList.size < pageSize
            }
            3 -> {
                val dataList = model?.inoculationPeriod
                if (dataList.isNullOrEmpty()) {
                    handleEmptyData(isFirstPage)
                    return
                }
                isNoMore = dataList.size < pageSize
            }
        }
        // A first page starts at the top; later pages keep the current scroll position.
        if (isFirstPage) {
            recycler_view_optional_news?.scrollToPosition(0)
        }
        // Reset on every non-empty page, so a full first page after an earlier end turns paging
        // back on.
        noMore = isNoMore
        showState(false, false, false, true)
        if (type == 0) {
            adapter?.setData(model?.tuyerePeriod ?: ArrayList(), isFirstPage)
        } else if (type == 1){
            adapter?.setData(model?.risingPeriod ?: ArrayList(), isFirstPage)
        } else if (type == 2){
            adapter?.setData(model?.lowTidePeriod ?: ArrayList(), isFirstPage)
        } else if (type == 3){
            adapter?.setData(model?.inoculationPeriod ?: ArrayList(), isFirstPage)
        }
        // Last page reached: show the "no more" footer
        if (isNoMore) {
            updateContentState(showContentNoMore = true)
        }
    }

    fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    // The header, adapter and retry action are all built here, so bindData, updateContentState and
    // bindTitleScroll only take effect after this call.
    fun setType(type: Int) {
        this.type = type
        setupHeader()
        setupRecyclerView()
        setupErrorView()
    }

    fun bindTitleScroll(scrollView: NewHorizontalScrollView?, divider: View?) {
        if (scrollView != null && divider != null) {
            adapter?.bindScrollView(scrollView, divider)
        }
    }
}
