/*
 * Shows one subject: a horizontal strip of hot columns above a tabbed pager of labels. The subject
 * code comes from the arguments set by newInstance. The fragment asks the presenter for hot data
 * and labels on first visibility, on pull-to-refresh and on taps in the empty or error state. The
 * presenter answers through the MatterMainView callbacks. selectedPosition is updated by the pager
 * listener and read back by showLabels, so the chosen tab survives a label reload.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.app.home.loader.StockSubscriptionManager
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.headline.mainnews.MainNewsColumnAdapter
import com.soltetec.newstar.module.headline.mainnews.matter.search.TuyereSearchActivity
import com.soltetec.newstar.module.me.focus.MyFocusActivity
import com.soltetec.newstar.module.openStockDetail
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.ai.KeyValueItem
import kotlinx.android.synthetic.main.fragment_matter_main.*
import org.jetbrains.anko.support.v4.onPageChangeListener

class MatterMainFragment : NBLazyFragment<MainNewsPresenter>(), MatterMainView, OnRefreshListener,
    ProgressContent.ProgressItemClickListener2, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The four load paths read the argument under this same key, and none of them sends a request
     * when it is absent.
     */
    companion object {
        fun newInstance(subjectCode: String) = MatterMainFragment().apply {
            arguments = Bundle().apply {
                putString("key_subject_code", subjectCode)
            }
        }
    }

    /**
     * Built on first access, from initRecyclerView, so the presenter must exist by then or the !!
     * throws. It starts with the presenter's placeholder items until showHotColumns replaces them.
     */
    private val mHeadAdapter by lazy {
        MainNewsColumnAdapter(300, presenter!!.createPlaceholderNews().toMutableList())
    }
    /**
     * Uses childFragmentManager, so the page fragments are nested in this fragment.
     */
    private val pagerAdapter by lazy {
        MainNewsPagerAdapter(childFragmentManager)
    }
    /**
     * Index of the page last reported by the pager listener; showLabels re-applies it to the tab
     * strip.
     */
    private var selectedPosition = 0

    /**
     * The first load is not flagged as a refresh. The later paths pass true.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        progress_content.showLoadingOverlay()
        arguments?.getString("key_subject_code")?.let {
            presenter?.getHot(subjectCode = it)
            presenter?.loadTcLabels()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        initListeners()
    }

    private fun initRefreshLayout() {
        refresh_layout.setRefreshHeader(RefreshLottieHeader(context, MatterMainFragment::class.java.simpleName))
        refresh_layout.setOnRefreshListener(this)
        progress_content.setProgressItemClickListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        iv_back.setOnClickListener {
            activity?.finish()
        }
        // Returning true consumes every touch, so the field never takes input and only opens the
        // search screen. The guard drops repeats, because the listener fires for each motion event
        // of a single tap.
        search_edit_text.setOnTouchListener { _, _ ->
            if (!FastClickGuard.isFastClick()) {
                context?.startActivity(TuyereSearchActivity.createIntent(context))
            }
            true
        }
        search_edit_text.hint = "搜索题材"

        tv_title_right.text = "我的关注"
        // Logged-in users open their followed list; others are sent into the login flow.
        title_bar_right_container.setOnClickListener {
            if (UserHelper.getInstance().isLogin) {
                MyFocusActivity.start(activity!!, "ticai", 2)
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "mine")
            }
        }

        view_pager.onPageChangeListener {
            onPageSelected {
                selectedPosition = it
            }
        }
    }

    private fun initRecyclerView() {
        mHeadAdapter.onItemClickListener = this
        mHeadAdapter.onItemChildClickListener = this
        rv_head_hot.adapter = mHeadAdapter
        // The check keeps the insets from stacking if this runs again on the same RecyclerView.
        if (rv_head_hot.itemDecorationCount == 0) {
            rv_head_hot.addItemDecoration(HeadItemDecoration())
        }
        rv_head_hot.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun finishRefresh() {
        refresh_layout.finishRefresh()
    }

    /**
     * Only the count is compared. On the first call the count is 0, so 5 labels build the pager
     * with all 5 pages kept alive. A later reply with 5 labels skips the rebuild, while a reply
     * with 6 rebuilds it.
     */
    override fun showLabels(labels: List<KeyValueItem>) {
        if (pagerAdapter.count != labels.size) {
            pagerAdapter.setItems(labels)

            view_pager.adapter = pagerAdapter
            view_pager.offscreenPageLimit = labels.size

            tab_layout.setViewPager(view_pager)
        }

        tab_layout.currentTab = selectedPosition
    }

    /**
     * The header keeps spinning until the presenter calls finishRefresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        arguments?.getString("key_subject_code")?.let {
            presenter?.getHot(true, it)
            presenter?.loadTcLabels()
        }

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_matter_main
    }

    /**
     * The fragment passes itself as the view, so every presenter result comes back through the
     * MatterMainView methods.
     */
    override fun createPresenter(): MainNewsPresenter {
        return MainNewsPresenter(AppSchedulers(), MatterMainRepository(HttpApiFactory.getHeadLineApi()), this, StockSubscriptionManager())
    }

    override fun showError() {
        progress_content.showError()
    }

    /**
     * Hides the whole header block when the list is empty. It wraps each ColumnInfo in a NewsInfo
     * with type 3.
     */
    override fun showHotColumns(list: List<ColumnInfo>) {
        progress_content.showContent()
        layout_head.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        mHeadAdapter.setNewData(list.map {
            NewsInfo(it, 3)
        })
        // Hands over the adapter's own item list, so any stock data the presenter fills in shows
        // after refreshHeadAdapter.
        presenter?.bindNewsStocks(mHeadAdapter.data)
    }

    /**
     * Redraws the whole strip, not single rows.
     */
    override fun refreshHeadAdapter() {
        mHeadAdapter.notifyDataSetChanged()
    }

    /**
     * Returns early when there is no item at the position.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itemNews = adapter?.getItem(position) ?: return
        when (view?.id) {
            // This id comes from com.soltetec.uranus.R, while the stock ids use the app's R; each
            // must match the item layout.
            com.soltetec.uranus.R.id.tv_title -> {
                if (itemNews is NewsInfo) {
                    // Opens the subject of the first column bean, titled with the text shown; it
                    // does nothing when the item has no column beans.
                    val columnBean = itemNews.columnBeans?.getOrNull(0) ?: return
                    ClsSubjectActivity.start(
                            context!!,
                            columnBean.code,
                            (view as TextView).text.toString(),
                            "cls_hot_ticai_jrrm"
                    )
                }
            }
            // Indexes 0 and 1 pick the first or second stock of the item.
            R.id.tv_stock_first -> {
                openStockDetail(activity, itemNews as NewsInfo, 0, "yaowen_hot_topic")
            }
            R.id.tv_stock_second -> {
                openStockDetail(activity, itemNews as NewsInfo, 1, "yaowen_hot_topic")
            }
        }
    }

    /**
     * Routing by item type is left to HeadlineNavigator.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) ?: return
        HeadlineNavigator.openItem(context, item, position)
    }

    /**
     * Empty and error taps both show the overlay and reload as a refresh.
     */
    override fun onEmptyClick() {
        arguments?.getString("key_subject_code")?.let {
            progress_content.showLoadingOverlay()
            presenter?.getHot(true, it)
            presenter?.loadTcLabels()
        }
    }

    override fun onErrorClick() {
        arguments?.getString("key_subject_code")?.let {
            progress_content.showLoadingOverlay()
            presenter?.getHot(true, it)
            presenter?.loadTcLabels()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Adds a left inset before the first item and a right inset after every item
    private class HeadItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first item gets 16dp on the left and 10dp on the right, and the others get 0 and
            // 10dp. Neighbours are therefore 10dp apart, with 10dp after the last item.
            outRect.set(
                    if (parent.getChildAdapterPosition(view) == 0) 16.dp else 0,
                    0,
                    10.dp,
                    0
            )
        }
    }
}
