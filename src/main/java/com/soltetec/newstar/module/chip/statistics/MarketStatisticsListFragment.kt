/*
 * Hosts a paged, sortable stock list whose first row is a header container that subclasses fill,
 * and binds it to the view model the subclass supplies. onViewCreated wires the views, then the
 * observers, then calls loadData, so emissions reach an adapter that already exists. Two integer
 * LiveData drive two progress views: pages drives the whole-page rootProgressContent, and state
 * drives the list-area progressContentList and the load-more footer. items feeds the adapter,
 * hasMore toggles load-more and a no-more footer, and scroll events keep the sort title aligned
 * with the header's bottom edge.
 */
package com.soltetec.newstar.module.chip.statistics

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.orDefault
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentMarketStatisticsListBinding
import com.soltetec.newstar.module.vipnew.chip.ChipDistributeDetailActivity
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListItem

/**
 * 市场统计列表页面基类
 * 实现Fragment与ViewModel的绑定，提供统一的UI状态管理和列表展示逻辑
 *
 * @param T 列表数据项类型
 */
abstract class MarketStatisticsListFragment<T> :
    BaseMVPViewBindingFragment<NBBasePresenter<*, *>, FragmentMarketStatisticsListBinding>() {

    /**
     * Title text view inside the inflated header. It is null until initViews runs, so setTitle has
     * no visible effect before then.
     */
    private var listTitle: TextView? = null
    /**
     * Passed to the detail screen on item click. It starts at 2 and is overwritten from the
     * powerType argument, which defaults to 2 when missing. It becomes null only if arguments is
     * null, and the click then falls back to 2.
     */
    private var powerType: Int? = 2

    /**
     * ViewModel实例，使用by lazy延迟初始化
     * 子类必须实现createViewModel方法来提供具体的ViewModel实例
     */
    protected val viewModel: MarketStatisticsListViewModel<T> by lazy { createViewModel() }

    /**
     * 创建ViewModel实例
     * 子类必须实现此方法来提供具体的ViewModel实例
     *
     * @return ViewModel实例
     */
    abstract fun createViewModel(): MarketStatisticsListViewModel<T>

    /**
     * 设置列表头部视图
     * 子类必须实现此方法来设置头部视图的具体内容
     *
     * @param headerView 头部容器视图
     */
    abstract fun setupHeader(headerView: FrameLayout)

    /**
     * 处理数据变化的业务逻辑
     * 子类必须实现此方法来处理数据变化时的具体UI更新
     *
     * @param data 新的数据列表
     */
    abstract fun onDataChanged(data: List<T>)

    /**
     * 显示加载状态
     * 显示ProgressContent的加载状态
     */
    private fun showLoadingState() {
        mViewBinding.rootProgressContent.showLoading()
    }

    /**
     * 显示空状态
     * 显示ProgressContent的空状态
     */
    private fun showEmptyState() {
        mViewBinding.rootProgressContent.showEmpty()
    }

    /**
     * 显示错误状态
     * 显示ProgressContent的错误状态
     */
    private fun showErrorState() {
        mViewBinding.rootProgressContent.showError()
    }

    /**
     * 显示内容状态
     * 显示ProgressContent的内容状态
     */
    private fun showContentState() {
        mViewBinding.rootProgressContent.showContent()
    }

    /**
     * Ends any running load-more animation and hides the list-area progress view so only the rows
     * are shown.
     */
    private fun showRefreshSuccess() {
        with(mViewBinding) {
            srlStockList.finishLoadMore()
            progressContentList.setGone()
        }
    }

    /**
     * A failed refresh or page load shows the list-area error view. Tapping it calls
     * viewModel.refresh, as wired in initViews.
     */
    private fun showRefreshError() {
        with(mViewBinding) {
            srlStockList.finishLoadMore()
            progressContentList.showError()
            progressContentList.setVisible()
        }
    }

    /**
     * Used for state 1: it makes the list-area view visible in its content state, not its loading
     * state, and it does not stop load-more.
     */
    private fun showProgressContent() {
        with(mViewBinding) {
            progressContentList.showContent()
            progressContentList.setVisible()
        }
    }

    private fun showRefreshEmpty() {
        with(mViewBinding) {
            srlStockList.finishLoadMore()
            progressContentList.showEmpty()
            progressContentList.setVisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 更新股票列表数据
     * 负责将数据传递给适配器
     *
     * @param data 新的股票数据列表
     */
    private fun updateStockList(data: List<MarketStatisticsListItem>) {
        // If the adapter is not a MarketStatisticsListAdapter, as? yields null and the data is
        // dropped without error.
        val adapter = mViewBinding.rvStockList.adapter as? MarketStatisticsListAdapter
        adapter?.setNewData(data)
    }

    /**
     * 更新标题动态平移
     * 根据列表首个元素（头部容器）的底部位置调整标题栏的平移距离
     *
     * 业务逻辑：
     * - 首个元素滑出屏幕或其底部不高于标题栏高度时，标题栏固定在顶部
     * - 否则标题栏跟随首个元素的底部
     * - 内容区域高度为0时，按列表剩余高度设置内容区域高度
     */
    private fun updateTitleTranslation() {
        mViewBinding.run {
            rvStockList.layoutManager?.let { layoutManager ->
                if (layoutManager is LinearLayoutManager) {
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    // 第一个元素滑出屏幕时，标题栏固定在顶部
                    if (firstVisiblePosition > 0) {
                        includeTitle.root.translationY = 0f
                        return
                    }

                    // -1 means no item is visible, for example an empty or not yet laid out list,
                    // so the title is left as it is.
                    if (firstVisiblePosition < 0) return

                    // 获取第一个可见元素的视图
                    val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition)
                    firstVisibleView?.let { view ->
                        val firstItemBottom = view.bottom
                        // Example: with a 120px title and the header bottom at 500px, translationY
                        // becomes 380, so the title's bottom meets the header's bottom. Once the
                        // header bottom is 120px or less, the title stays at 0.
                        if (firstItemBottom <= includeTitle.root.height) {
                            // 第一个元素剩余高度不超过标题栏高度，标题栏固定在顶部
                            includeTitle.root.translationY = 0f
                        } else {
                            // 让标题栏的底部与第一个元素的底部对齐
                            includeTitle.root.translationY =
                                (firstItemBottom - includeTitle.root.height).toFloat()
                            // Sizes the list-area progress view once, while its height is still 0,
                            // to fill the list below the header. Example: a 1800px list with the
                            // header bottom at 600px gives 1200px. This is skipped while the
                            // header bottom is 100dp or less.
                            if (progressContentList.height == 0 && firstItemBottom > 100.dp) {
                                val lp = progressContentList.layoutParams
                                lp.height = rvStockList.height - firstItemBottom
                                progressContentList.layoutParams = lp
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 初始化视图
     * 设置RecyclerView、适配器、头部、刷新组件及各类监听
     */
    private fun initViews() {
        mViewBinding.run {
            // 设置RecyclerView滚动监听，实现标题动态平移
            rvStockList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll, so the title tracks the header as it moves.
                    updateTitleTranslation()
                }
            })

            // 初始化RecyclerView适配器，使用具体的MarketStatisticsListAdapter的setOnItemClickListener进行监听
            rvStockList.setHasFixedSize(true)
            // The arrow-visibility updater is handed to the adapter as a () -> Unit callback.
            val scrollIndicatorUpdater = ScrollIndicatorUpdater(mViewBinding)
            // Row taps and child-view taps share one handler that opens the tapped stock's detail
            // screen. bindScrollView links the title's horizontal scroll view to the rows'
            // scrolling.
            val adapter = MarketStatisticsListAdapter(scrollIndicatorUpdater).apply {

                // 设置点击事件监听
                setOnItemClickListener { adapter, _, position ->
                    onItemClicked(adapter, position)
                }

                // 设置子View点击事件监听
                setOnItemChildClickListener { adapter, _, position ->
                    onItemClicked(adapter, position)
                }

                // 绑定滚动视图，实现Header和Content的联动滚动
                bindScrollView(includeTitle.stockAttrScrollView)
            }.also {
                rvStockList.adapter = it
            }

            // 添加chip头部容器到RecyclerView首个元素
            val headerView = rvStockList.inflate2(R.layout.layout_chip_header_container)

            // 获取头部容器中的组件引用
            listTitle =
                headerView.findViewById<TextView>(R.id.tv_list_title)
            // fl_top_container is what setupHeader receives for the subclass to fill.
            // tv_list_title is kept in listTitle for setTitle.
            val flTopContainer = headerView.findViewById<FrameLayout>(R.id.fl_top_container)

            // 添加头部View到适配器（作为第一个Content元素）
            adapter.addHeaderView(headerView)

            // 设置实际的头部内容
            setupHeader(flTopContainer)

            // 初始化底部刷新组件
            srlStockList.setRefreshFooter(BallRefreshFooter(srlStockList.context))
            // Pull-to-refresh stays off. Load-more starts disabled and is switched on only by the
            // hasMore observer, so loadNextPage cannot fire before the view model reports more
            // pages.
            srlStockList.setEnableRefresh(false).setEnableLoadMore(false).setOnLoadMoreListener {
                // 上拉加载更多
                viewModel.loadNextPage()
            }

            // 设置进度事件监听
            rootProgressContent.setProgressItemClickListener(object :
                ProgressContent.ProgressItemClickListener {
                // A whole-page error retry reruns the initial loadData, while the list-area view's
                // retry below calls refresh instead.
                override fun onErrorClick() {
                    // 重新加载数据
                    loadData()

                }

                override fun onEmptyClick() {
                }
            })
            // Error taps on the list-area progress view call viewModel.refresh, and empty taps do
            // nothing.
            listOf(  mViewBinding.progressContentList).forEach {
                it.setProgressItemClickListener(object :
                    ProgressContent.ProgressItemClickListener {
                    override fun onErrorClick() {
                        viewModel.refresh()
                    }

                    override fun onEmptyClick() {
                    }
                })

            }

            // 设置排序变动监听，通知ViewModel
            includeTitle.sortHeaderLayout.setSortChangeListener { sortField, sortOrder ->
                viewModel.sortBy(sortField, sortOrder)
            }
            includeTitle.sortHeaderLayout.initialize()
        }
    }

    /**
     * 观察ViewModel数据变化
     * 根据数据和状态变化更新UI
     */
    private fun observeViewModel() {
        // 观察数据变化
        viewModel.list.observe(viewLifecycleOwner, Observer<List<T>> { data ->
            onDataChanged(data)
        })
        // 订阅UI状态变化
        viewModel.pages.observe(viewLifecycleOwner, Observer<Int> { uiState ->
            when (uiState) {
                // Page-level states: 0 content, 1 loading, 2 empty, 3 error. Any other value is
                // ignored.
                0 -> {
                    showContentState()
                }

                1 -> {
                    showLoadingState()
                }

                3 -> {
                    showErrorState()
                }

                2 -> {
                    showEmptyState()
                }
            }
        })
        // Uses the same codes as pages but updates the list-area view and the load-more footer.
        // Any other value is ignored.
        viewModel.state.observe(viewLifecycleOwner, Observer<Int> { uiState ->
            when (uiState) {
                0 -> {
                    showRefreshSuccess()
                }

                1 -> {
                    showProgressContent()
                }

                3 -> {
                    showRefreshError()
                }

                2 -> {
                    showRefreshEmpty()
                }
            }
        })
        // 观察股票列表数据变化
        viewModel.items.observe(viewLifecycleOwner, Observer<java.util.ArrayList<MarketStatisticsListItem>> { data ->
            updateStockList(data)
        })

        // 观察是否还有更多数据，更新加载更多状态和底部视图
        viewModel.hasMore.observe(viewLifecycleOwner, Observer<Boolean> { hasMore ->
                with(mViewBinding) {
                    // When hasMore is false, a no-more footer is added only if no footer exists,
                    // so repeated false emissions do not stack footers. When hasMore is true,
                    // every footer is removed.
                    srlStockList.setEnableLoadMore(hasMore)
                    val adapter = mViewBinding.rvStockList.adapter as? MarketStatisticsListAdapter
                    if (adapter != null) {
                        if (!hasMore) {
                            if (adapter.footerLayoutCount <= 0) {
                                adapter.addFooterView(rvStockList.inflate2(R.layout.common_no_more_footer_view))
                            }
                        } else {
                            adapter.removeAllFooterView()
                        }
                    }
                }
        })


    }

    /**
     * 加载数据
     * 初始化时调用，触发ViewModel的数据加载
     */
    private fun loadData() {
        // 触发ViewModel加载数据
        viewModel.loadData()
    }

    /**
     * 处理列表项点击事件
     * 根据点击的项目位置获取对应的Stock数据，并启动详情页面
     *
     * @param adapter 适配器实例
     * @param position 点击的项目位置
     */
    private fun onItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        // The is-check passes only real list items and filters out null and anything of another
        // type.
        val item = adapter.getItem(position)
        if (item is MarketStatisticsListItem) {
            // 获取当前Fragment的Context，如果为null则无法启动Activity
            context?.let { ctx ->
                ChipDistributeDetailActivity.start(
                    ctx,
                    item.getStock(),
                    this@MarketStatisticsListFragment.powerType ?: 2
                )
            }
        }
    }

    /**
     * 设置列表标题文本（Content）
     */
    protected fun setTitle(titleStr: String?) {
        // Has no effect before initViews has set listTitle.
        listTitle?.text = titleStr.orDefault()
    }

    protected fun scrollTitleToStart() {
        mViewBinding.run {
            includeTitle.sortHeaderLayout.setSort(0,-1,false)
        }

    }

    override fun createViewBinding(): FragmentMarketStatisticsListBinding {
        return FragmentMarketStatisticsListBinding.inflate(layoutInflater)
    }

    /**
     * 视图创建完成后的回调
     * 初始化视图组件、观察ViewModel并加载数据
     *
     * @param view 根视图
     * @param savedInstanceState 保存的实例状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化视图
        initViews()

        // 观察ViewModel数据变化
        observeViewModel()

        // 加载数据
        loadData()
        // powerType is read only after loadData. It is used only in onItemClicked, which runs
        // later on a user tap.
        powerType = arguments?.getInt("powerType", 2);
    }

}
