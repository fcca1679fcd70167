/*
 * Shows a headline news list under an optional special-topic header, asking MainNewsPresenter for
 * data and rendering whatever the presenter sends back through the MainNewsView callbacks. On
 * first visibility it shows a loading overlay, or placeholder rows when opened from home, then
 * requests the top special and the news list. The showTopSpecial callback requests the news list
 * again before it fills the header. Pull-to-refresh, EventBus refresh events and the retry taps
 * all lead to refreshNews or autoRefresh, and most of them run only while the isUserVisible and
 * isResumed flags are both set. EventBus registration starts in onViewCreated and ends in
 * onDestroyView.
 */
package com.soltetec.newstar.module.headline.mainnews

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.app.home.loader.StockSubscriptionManager
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.base.event2.ReadNewsEvent
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.HeadlineListHelper
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.headline.special.SpecialDetailActivity
import com.soltetec.newstar.module.home.HomeTodayChoiceDelegate
import com.soltetec.newstar.module.openStockDetail
import com.soltetec.newstar.module.refreshMainNews
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.TopSpecialInfo
import kotlinx.android.synthetic.main.fragment_main_news.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description:要闻
 *
 */
class MainNewsFragment : NBLazyFragment<MainNewsPresenter>(), MainNewsView,
    BaseQuickAdapter.OnItemClickListener, ProgressContent.ProgressItemClickListener2,
    OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        /**
         * 要闻页面来源类型
         */
        private const val TYPE_FROM = "TYPE_FROM"

        /**
         * Stores the source type in the arguments for initArguments to read back. The value
         * "type_from_home" turns on the placeholders and the today-choice block, and makes
         * homeFlowToTop the active flag.
         */
        fun newInstance(typeFrom: String): MainNewsFragment {
            val args = Bundle()
            args.putString(TYPE_FROM, typeFrom)
            val fragment = MainNewsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in initArguments, attached by setLoadMoreEnabled(false) and removed again by
     * refreshNews, so a refresh drops the no-more marker.
     */
    private var footerView: View? = null
    private lateinit var mMainNewsAdapter: MainNewsAdapter
    private lateinit var mHeaderAdapter: MainNewsHeaderAdapter
    private var typeFrom: String? = null
    /**
     * Changed only by FlagHolder events, and read only when typeFrom is "type_from_home", where it
     * replaces presenter.isActive as the flag passed to refreshMainNews.
     */
    private var homeFlowToTop = false
    /**
     * Stays null unless the fragment came from home; onFirstUserVisible creates it once, and the
     * visibility callbacks and refreshNews then forward to it.
     */
    private var todayChoiceView: HomeTodayChoiceDelegate? = null
    /**
     * Holds a copy of the last list given to showNewsList; showLoading6 checks it so the error
     * page replaces only an empty screen, never loaded content.
     */
    private val newsList = mutableListOf<NewsInfo>()
    /**
     * Together with isUserVisible, this gates refreshes from the pull gesture and from EventBus
     * events.
     */
    private var isResumed = false
    private var isUserVisible = false

    override fun createPresenter(): MainNewsPresenter {
        val model = MainNewsModelImpl(HttpApiFactory.getHeadLineApi())
        return MainNewsPresenter(AppSchedulers(), model, this, StockSubscriptionManager())
    }

    override fun getLayoutResource() = R.layout.fragment_main_news

    /**
     * initArguments must run first, because initNewsViews hands typeFrom to the adapter and the
     * footer view is created there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initHeaderViews()
        initNewsViews()
    }

    private fun initArguments() {
        footerView = HeadlineListHelper.createNoMoreFooter(context)
        typeFrom = arguments?.getString(TYPE_FROM)
        // Paired with the unregister in onDestroyView; because this runs on every view creation,
        // the two calls stay balanced.
        EventBus.getDefault().register(this)
    }

    private fun initNewsViews() {
        //新闻列表初始化
        mMainNewsAdapter = MainNewsAdapter().apply {
            setTypeFrom(typeFrom)
            onItemClickListener = this@MainNewsFragment
            onItemChildClickListener = this@MainNewsFragment
            setClickListener(this@MainNewsFragment)
            setChildClickListener(this@MainNewsFragment)
        }
        // The fragment is the adapter's item, child and progress-item listener, so all row taps
        // come back to the click overrides below.
        recycler_view?.adapter = mMainNewsAdapter
        HeadlineListHelper.addDivider(context, recycler_view, 0, 16)
        recycler_view?.layoutManager = LinearLayoutManager(context)
        //下拉刷新初始化
        HeadlineListHelper.setupRefreshLayout(
            context,
            refresh_layout,
            this,
            this,
            MainNewsFragment::class.java.simpleName
        )
        //内容控件初始化
        progress_content?.setProgressItemClickListener(this)
    }

    private fun initHeaderViews() {
        //头部专题初始化
        mHeaderAdapter = MainNewsHeaderAdapter(R.layout.item_top_special_of_main_news).apply {
            setOnItemClickListener(this@MainNewsFragment)
        }
        header_recycler_view.layoutManager = LinearLayoutManager(context)
        header_recycler_view.adapter = mHeaderAdapter
    }

    /**
     * Runs once, before any refresh can happen; refreshNews covers every later reload.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        if (typeFrom != "type_from_home") {
            progress_content?.showLoadingOverlay()
        } else {
            //首页
            showPlaceholders()
        }
        // The top special request triggers another news-list load from showTopSpecial with
        // isFirstIn true, so the first screen requests the list twice.
        presenter?.loadTopSpecial(true)
        presenter?.loadNewsList(
            true,
            true,
            System.currentTimeMillis(),
            NewsItemBinder.getFirstSortTimestamp(true, mMainNewsAdapter)
        )

        // The null check keeps a repeated first-visible call from building a second delegate.
        if (typeFrom == "type_from_home" && todayChoiceView == null) {
            todayChoiceView = HomeTodayChoiceDelegate(requireActivity())
            todayChoiceView!!.bindFragmentView(this, ll_today_choice_container)
            todayChoiceView!!.loadData(true)
        }
    }

    /**
     * Fills the adapter with nine references to one entity, which stand as placeholder rows until
     * refreshMainNews replaces them with real data.
     */
    private fun showPlaceholders() {
        val item = NewsItemEntity(NewsInfo(50))
        mMainNewsAdapter.setNewData(listOf(item, item, item, item, item, item, item, item, item))
    }

    /**
     * When the fragment is hidden or paused, nothing is reloaded here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (isUserVisible && isResumed) {
            refreshNews()
        }
    }

    /**
     * Pages backward, using the last item's main sort timestamp as the cursor and 0 for the second
     * timestamp.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter?.loadNewsList(
            false,
            false,
            NewsItemBinder.getLastMainSortTimestamp(false, mMainNewsAdapter),
            0L
        )
    }

    override fun onRequestComplete() {
        mMainNewsAdapter.stopLoading()
    }

    /**
     * Also requests the news list, passing 0 where the other callers pass the current time.
     */
    override fun showTopSpecial(isFirstIn: Boolean, topSpecialInfo: TopSpecialInfo?) {
        //获取新闻列表
        presenter?.loadNewsList(
            isFirstIn,
            true,
            0L,
            NewsItemBinder.getFirstSortTimestamp(true, mMainNewsAdapter)
        )

        // A null info or an empty theme list hides the container and clears the header, and
        // showNewsList then keeps it hidden because the header data is empty.
        if (topSpecialInfo == null || topSpecialInfo.themeDetailList.isNullOrEmpty()) {
            val container = layout_top_container
            if (container.visibility != View.GONE) {
                container.visibility = View.GONE
            }
            mHeaderAdapter.setNewData(null)
        } else {
            mHeaderAdapter.setNewData(topSpecialInfo.themeDetailList)
            tv_special_title.text = topSpecialInfo.name

            activity?.let {
                ImageLoader2.with(it).load(topSpecialInfo.imageUrl)
                    .placeholder(R.mipmap.bg_head_main_news_default)
                    .error(R.mipmap.bg_head_main_news_default)
                    .into(iv_head_bg)
                layout_top_container.invalidate()
            }
            // Opens the special detail only when the topic has a code and the fragment still has a
            // context.
            card_view.setOnClickListener {
                topSpecialInfo.code?.let { code ->
                    context?.let { context ->
                        SpecialDetailActivity.start(context, code, "yaowen_list", "zixun_subject")
                    }
                }
            }
        }
    }

    /**
     * Header visibility is decided here rather than in showTopSpecial, so the header shows only
     * after a news list arrives.
     */
    override fun showNewsList(isFirstIn: Boolean, isRefresh: Boolean, data: List<NewsInfo>) {
        progress_content?.showContent()
        if (mHeaderAdapter.data.isEmpty()) {
            layout_top_container.visibility = View.GONE
        } else {
            layout_top_container.visibility = View.VISIBLE
        }
        newsList.clear()
        newsList.addAll(data)
        // For the home source the active flag comes from FlagHolder events; otherwise it comes
        // from the presenter.
        val isActive = if (typeFrom == "type_from_home") homeFlowToTop else presenter?.isActive!!
        val currentPage = presenter?.getCount()!!
        refreshMainNews(
            context,
            isRefresh,
            mMainNewsAdapter,
            data,
            currentPage,
            isActive,
            isFirstIn
        )
    }

    override fun showPageError(position: Int) {
        // Shifts the position past the adapter headers and passes payload 1, so the row can rebind
        // only part of itself.
        mMainNewsAdapter.notifyItemChanged(position + mMainNewsAdapter.headerLayoutCount, 1)
    }

    /**
     * Handles taps on views inside a row, chosen by view id; the layout_bottom and stock branches
     * cast the item to NewsInfo.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) ?: return
        when (view?.id) {
            R.id.layout_top -> {
                HeadlineNavigator.openItem(context, item, position)
            }
            R.id.layout_bottom -> {
                (item as NewsInfo).author?.let { author ->
                    context?.let {
                        PublisherHomeActivity.startOnTab(it, author.id, "视频")
                    }
                }
            }
            // The id comes from another module's R class; the first column of the item opens its
            // subject page, titled with the tapped text.
            com.soltetec.uranus.R.id.tv_title -> {
                if (item is NewsInfo) {
                    item.columnBeans?.get(0)?.let { columnInfo ->
                        ClsSubjectActivity.start(requireContext(), columnInfo.code, (view as TextView).text.toString(), "yaowen_cls_hot_ticai")
                    }
                }
            }
            R.id.tv_stock_first -> {
                openStockDetail(activity, item as NewsInfo, 0, "yaowen_hot_topic")
            }

            R.id.tv_stock_second -> {
                openStockDetail(activity, item as NewsInfo, 1, "yaowen_hot_topic")
            }

            R.id.ll_vip_layout -> {
                //点击进入文章
                if (item is NewsInfo) {
                    startActivity(
                        WebViewIntentHelper.articleIntentWithColumn(context, "文章", item.newsId, UserHelper.getInstance().token, 0, 1, item.columnBeans?.get(0)?.code, item.columnBeans?.get(0)?.name, 0, item.newsTitle, "columnpage", item.author?.id, item.author?.name, "vip_jingxuan", 1)
                    )
                }
            }
        }
    }

    /**
     * Unwraps a NewsItemEntity or a bare NewsInfo, reports it to the presenter and opens it, then
     * rebinds the row so its read state can change. For example, with a visible header layout,
     * position 3 rebinds adapter row 4.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter ?: return
        val item = adapter.getItem(position) ?: return
        val info = when (item) {
            is NewsItemEntity -> item.info
            is NewsInfo -> item
            else -> null
        }
        info?.let { presenter?.onNewsClicked(it) }
        HeadlineNavigator.openItem(context, item, position)
        //当前帖子状态，刷新帖子
        val hasHeader = adapter.headerLayout?.visibility == View.VISIBLE
        //处理recyclerView头部处理导致position不准确
        adapter.notifyItemChanged(position + if (hasHeader) 1 else 0)
    }

    /**
     * Reloads only the news list, not the top special, starting from the current time.
     */
    override fun onErrorClick() {
        progress_content?.showLoadingOverlay()
        presenter?.loadNewsList(
            false,
            true,
            System.currentTimeMillis(),
            NewsItemBinder.getFirstSortTimestamp(true, mMainNewsAdapter)
        )
    }

    /**
     * Shows the overlay first, so the user sees progress until onRefresh reloads.
     */
    override fun onEmptyClick() {
        progress_content?.showLoadingOverlay()
        // Goes through the refresh layout, so the reload happens in onRefresh and only while the fragment
        // is visible and resumed.
        refresh_layout?.autoRefresh()
    }

    /**
     * Scrolls to the top, then refreshes with the pull animation when the event is enabled, or
     * directly through refreshNews otherwise.
     */
    @Subscribe
    fun onHomeFlowRefreshEvent(event: FlagValue?) {
        if (isUserVisible && isResumed) {
            scroll_view?.smoothScrollTo(0, 0)
            if (event?.enabled == true) {
                refresh_layout?.autoRefresh()
            } else {
                refreshNews()
            }
        }
    }

    /**
     * Runs only while the fragment is visible and resumed, and goes through autoRefresh, so
     * onRefresh does the reload.
     */
    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        if (isUserVisible && isResumed) {
            scroll_view?.smoothScrollTo(0, 0)
            refresh_layout?.autoRefresh()
        }
    }

    @Subscribe
    fun homeFlowToTopEvent(event: FlagHolder?) {
        homeFlowToTop = event?.enabled ?: false
    }

    override fun finishRefresh() {
        refresh_layout?.finishLoadMore()
    }

    /**
     * Besides calling finishRefresh on the refresh layout, posts an EmptyFlagModel on the default
     * EventBus for other subscribers.
     */
    override fun finishLoadMore() {
        refresh_layout?.finishRefresh()
        EventBus.getDefault().post(EmptyFlagModel())
    }

    override fun finishLoadMoreWithNoMoreData() {
        refresh_layout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Stops the adapter's loading state before toggling load-more; disabling it also attaches the
     * no-more footer.
     */
    override fun setLoadMoreEnabled(enable: Boolean) {
        mMainNewsAdapter.stopLoading()
        refresh_layout.setEnableLoadMore(enable)
        if (!enable) {
            mMainNewsAdapter.setFooterView(footerView)
        }
    }

    /**
     * Clears the list, turns off load-more and shows the empty state with its image, so tapping it
     * leads to onEmptyClick.
     */
    override fun showError() {
        mMainNewsAdapter.setNewData(null)
        refresh_layout?.setEnableLoadMore(false)
        progress_content?.setEmptyImgRes(R.mipmap.empty_delegate_data_image)
        progress_content?.showEmpty()
    }

    /**
     * Turns off load-more and shows the error page only when nothing has been shown yet.
     */
    override fun showLoading6() {
        mMainNewsAdapter.stopLoading()
        if (newsList.isEmpty()) {
            refresh_layout?.setEnableLoadMore(false)
            progress_content?.showError()
        }
    }

    /**
     * Removes the footer first, so a list that ended earlier can page again, then reloads the
     * special, the news and the today choice.
     */
    private fun refreshNews() {
        mMainNewsAdapter.removeFooterView(footerView)
        //刷新头部专题
        presenter?.loadTopSpecial(false)
        //刷新新闻
        presenter?.loadNewsList(
            false,
            true,
            System.currentTimeMillis(),
            NewsItemBinder.getFirstSortTimestamp(true, mMainNewsAdapter)
        )
        //刷新今日精选
        todayChoiceView?.loadData(false)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    @Subscribe
    fun onReadNews(event: ReadNewsEvent) {
        // Looks up the read news among the header topics; a null index means it isn't there and
        // nothing is rebound.
        val index: Int? = presenter?.findNewsIndex(mHeaderAdapter.data, event.newsId)
        if (index != null) {
            mHeaderAdapter.notifyItemChanged(index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Has an effect only when the delegate exists, which means the home source after first
     * visibility.
     */
    fun hideTodayChoice() {
        todayChoiceView?.contentView?.setVisibleIf(false)
    }

    /**
     * Clearing this flag makes onRefresh and the refresh events do nothing until onUserVisible
     * sets it again.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        isUserVisible = false
        todayChoiceView?.onInvisible()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        isUserVisible = true
        todayChoiceView?.onVisible()
    }
}
