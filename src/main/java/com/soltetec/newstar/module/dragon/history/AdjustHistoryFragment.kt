/*
 * Shows an adjustment history for one group as a list with a pinned header. The presenter loads
 * the list, and showHistoryList puts it in the adapter. The other view callbacks switch the
 * progress view between loading, error and empty states and end the pull-to-refresh. On every
 * scroll, the nearest AdjustHistoryData row at or above the first visible row is bound to the
 * pinned header, which shows its date and sort state. The header is then pushed up as the next
 * data row reaches it. A sort change is stored on the bound item before the presenter refreshes.
 */
package com.soltetec.newstar.module.dragon.history

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentAdjustHistoryBinding
import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView
import com.soltetec.newstar.module.multidimensional.view.sort.HeaderSortLayout
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.dragon.AdjustHistoryData
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItem

class AdjustHistoryFragment : BaseMVPViewBindingFragment<DragonHistoryPresenter, FragmentAdjustHistoryBinding>(), DragonHistoryView {

    private var groupId: String? = null

    companion object {
        /**
         * Stores the id under the "groupId" key, which is the key initViews reads back.
         */
        fun createInstance(groupId: String): AdjustHistoryFragment {
            val fragment = AdjustHistoryFragment()
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: AdjustHistoryAdapter
    private lateinit var headerLayout: View
    private lateinit var dateText: TextView
    private lateinit var stockScrollView: SubHorizontalScrollView
    private lateinit var headerSortLayout: HeaderSortLayout
    /**
     * Passed as the first argument to every setSort call on the header.
     */
    private var sortField: Int = 0
    /**
     * Adapter position last bound to the header by updateHeader, or NO_POSITION before the first
     * bind.
     */
    private var currentHeaderPosition = androidx.recyclerview.widget.RecyclerView.NO_POSITION

    class AdjustHistoryModel internal constructor() : BaseModel

    override fun createViewBinding(): FragmentAdjustHistoryBinding {
        return FragmentAdjustHistoryBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): DragonHistoryPresenter {
        return DragonHistoryPresenter(AdjustHistoryModel(), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        arguments?.let {
            // The empty default makes a missing key fail the same check as an empty id.
            groupId = it.getString("groupId", "")
        }

        // Returns before the presenter fetches or any view is set up, so none of the lateinit
        // fields are assigned on this path.
        if (groupId.isNullOrEmpty()) {
            ToastUtils2.showToast("请求数据异常，请稍后重试")
            activity?.finish()
            return
        }

        // The group id must be set before fetchHistory so that the request has a group.
        presenter?.let {
            it.setGroupId(groupId!!)
            it.fetchHistory()
        }

        mViewBinding.includeStickHeader.let {
            headerLayout = it.llHistoryHeader
            dateText = it.tvDate
            stockScrollView = it.svHistoryStock
            headerSortLayout = it.hslSortHeard.apply {
                setSort(sortField, -1)
                // The header's tag is the AdjustHistoryData set by updateHeader. Before the first
                // bind the cast yields null and the sort change is ignored.
                setSortChangeListener { index, sortType ->
                    (getTag() as? AdjustHistoryData)?.let { item ->
                        item.sortType = sortType
                        presenter?.refresh()
                    }
                }
                initialize()
            }
        }

        adapter = AdjustHistoryAdapter({ _, _ ->
            presenter?.refresh()
        })

        mViewBinding.rvHistoryStrategy.let {
            it.adapter = this@AdjustHistoryFragment.adapter
            it.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: androidx.recyclerview.widget.RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Each scroll recomputes which item the header shows and how far it is
                    // shifted.
                    updateStickyHeader()
                }
            })
        }

        mViewBinding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                presenter?.fetchHistory(isRefresh = true)
            }

            override fun onEmptyClick() {
            }
        })

        mViewBinding.smartRefreshLayout.apply {
            setRefreshHeader(RefreshLottieHeader(requireContext(), "AdjustHistoryFragment"))
            setOnRefreshListener {
                presenter?.fetchHistory(false, true)
            }
        }
    }

    private fun isDataItem(position: Int): Boolean {
        // Rejects NO_POSITION (-1) and any index past the end, so callers can pass raw
        // layout-manager positions.
        if (position < 0 || position > adapter.getData().lastIndex) return false
        return adapter.getData()[position] is AdjustHistoryData
    }

    private fun updateHeader(firstVisibleHeadPosition: Int) {
        currentHeaderPosition = firstVisibleHeadPosition
        // 更新头部日期和排序
        val data = adapter.getData()[firstVisibleHeadPosition] as AdjustHistoryData
        headerSortLayout.setTag(data)
        headerSortLayout.setSort(sortField, data.sortType)
        data.tradingDay?.let {
            // The stored day is multiplied by 1000 before formatting. A null day shows "--"
            // instead.
            dateText.text = TimeFormatter.formatDateSafe(it * 1000)
        } ?: kotlin.run {
            dateText.text = "--"
        }
        // 更新stock容器
        dateText.requestLayout()
        // The scroll view is tagged with the bound item's uuid before it is registered with the
        // adapter.
        stockScrollView.tag = data.uuid
        adapter.registerScrollView(stockScrollView)
    }

    private fun updateStickyOffset(layoutManager: LinearLayoutManager?, nextVisibleHeadPosition: Int) {
        if (nextVisibleHeadPosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            headerLayout.translationY = 0f
        } else {
            // If the row is not laid out, translationY keeps its previous value.
            val view = layoutManager?.findViewByPosition(nextVisibleHeadPosition)
            view?.let {
                val top = view.top
                // The header overlaps the next data row and is pushed up by the overlap. With a
                // header height of 120 and a row top of 80, translationY is -40; with a top of 130
                // it is 0.
                if (top < headerLayout.height) {
                    headerLayout.translationY = -(headerLayout.height - top).toFloat()
                } else {
                    headerLayout.translationY = 0f
                }
            }
        }
    }

    private fun updateStickyHeader() {
        val layoutManager = mViewBinding.rvHistoryStrategy.layoutManager as LinearLayoutManager
        val firstVisibleHeadPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleHeadPosition = layoutManager.findLastVisibleItemPosition()
        // Walks back from the first visible row to the nearest data item. If rows 1–3 are stock
        // rows under data row 0 and row 2 is first visible, the header binds row 0. If no data row
        // is found, the loop ends at -1, which equals NO_POSITION.
        val firstVisibleHeadPositionPosition =
            if (isDataItem(firstVisibleHeadPosition)) firstVisibleHeadPosition
            else {
                var currentPos = firstVisibleHeadPosition
                while (currentPos >= 0) {
                    if (isDataItem(currentPos)) {
                        break
                    }
                    currentPos--
                }
                currentPos
            }

        if (firstVisibleHeadPositionPosition != RecyclerView.NO_POSITION) {
            // The same row is only rebound while the date text is still empty or the header
            // still holds a different item than the one at that position.
            if (firstVisibleHeadPositionPosition == currentHeaderPosition) {
                when {
                    dateText.text.isNullOrEmpty() -> {
                        updateHeader(firstVisibleHeadPositionPosition)
                    }
                    headerSortLayout.tag !== adapter.getData()[firstVisibleHeadPositionPosition] -> {
                        updateHeader(firstVisibleHeadPositionPosition)
                    }
                }
            } else {
                updateHeader(firstVisibleHeadPositionPosition)
            }
        }

        headerLayout.setVisible()
        // Height is zero before the first layout pass, so the offset cannot be computed. The
        // method returns after requesting layout and waits for a later scroll.
        if (headerLayout.height <= 0) {
            headerLayout.requestLayout()
            if (headerLayout.height <= 0) return
        }

        // 更新头部偏移
        // 寻找firstVisibleHeadPosition右侧最近的data
        var nextVisibleHeadPosition = RecyclerView.NO_POSITION
        // The search starts after the first visible row, not after the bound header row, and stops
        // at the last visible row. If the first visible position is -1, the range starts at 0.
        for (findNextPosition in (firstVisibleHeadPosition + 1)..lastVisibleHeadPosition) {
            if (isDataItem(findNextPosition)) {
                nextVisibleHeadPosition = findNextPosition
                break
            }
        }
        updateStickyOffset(
            layoutManager,
            nextVisibleHeadPosition
        )
    }

    override fun showHistoryList(data: List<HistoryStockPoolItem>) {
        // The bound adapter is the AdjustHistoryAdapter assigned in initViews.
        mViewBinding.rvHistoryStrategy.adapter.let {
            (it as AdjustHistoryAdapter).replaceData(data)
            mViewBinding.progressContent.showContent()
            mViewBinding.smartRefreshLayout.finishRefresh()
        }
        // The count includes every item in the list. For example, 9 items show the risk tips view
        // and 10 hide it.
        if (data.size < 10) {
            view?.findViewById<View>(R.id.vRiskTips)?.setVisible()
        } else {
            view?.findViewById<View>(R.id.vRiskTips)?.setGone()
        }
    }

    override fun showError() {
        mViewBinding.progressContent.showError()
        mViewBinding.smartRefreshLayout.finishRefresh()
    }


    override fun hideLoading3() {
        // Shows the empty state and also ends any pull-to-refresh in progress.
        mViewBinding.progressContent.showEmpty()
        mViewBinding.smartRefreshLayout.finishRefresh()
    }

    override fun hideRefreshing() {
        // Resets the header's sort indicator to sort type 0 with the same sort field.
        headerSortLayout.setSort(sortField, 0)
    }

    override fun onShowLoading() {
        // Covers the list with the loading overlay until a show or error callback replaces it.
        mViewBinding.progressContent.showLoadingOverlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
