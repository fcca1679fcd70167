/*
 * Shows a VIP headline feed: a banner pager and a column grid above a paged news list, with a
 * presenter that calls back through the VipView methods. fromType chooses the source: 2 loads
 * followed articles and shows the more-column bar and push prompt, while any other value, null
 * included, loads the headline page. onViewCreated sets up in a fixed order: arguments and
 * EventBus registration, then banner and columns, then the list adapter, then listeners. Lifecycle
 * callbacks toggle userVisible and resumed, which gate pull-to-refresh and event-driven refreshes.
 * Item clicks change follow and like state locally and ask the presenter to send it.
 */
package com.soltetec.newstar.module.headline.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.isVisible
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.LabeledFlag
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.app.model.range.TitleCount
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.base.support.widget.decoration.GridItemDecoration
import com.soltetec.newstar.base.utils.FastClickUtils
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.HeadlineListHelper
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.news.column.ColumnMenuActivity
import com.soltetec.newstar.module.refreshVipNews
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.banner.BannerTracker
import com.soltetec.newstar.support.utils.NotificationUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_vip_news.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Description: 会员头条
 */
class VipNewsFragment : NBLazyFragment<VipHeadlinePresenter>(), VipView,
    ProgressContent.ProgressItemClickListener2, OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * The value is stored under "from_type", the key initArguments reads back into fromType.
         */
        fun newInstance(fromType: Int): VipNewsFragment {
            val args = Bundle()
            args.putInt("from_type", fromType)

            val fragment = VipNewsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val newsList = mutableListOf<VipNewsInfo>()

    /**
     * Stays null until initArguments runs, and a null value takes the same path as every value
     * other than 2.
     */
    private var fromType: Int? = null

    private lateinit var bannerAdapter: VipNewsBannerAdapter
    private lateinit var columnAdapter: ColumnCardAdapter
    private lateinit var newsAdapter: VipNewsAdapter

    /**
     * Created once in initArguments. setLoadMoreEnabled(false) adds it and onRefresh removes it,
     * so the same view moves in and out of the list.
     */
    private var footerView: View? = null

    /**
     * 当前用户是否可见
     */
    private var userVisible = false

    /**
     * 是否处于 resume 状态
     */
    private var resumed = false

    /**
     * 首页信息流置顶事件的状态
     */
    private var homeFlowToTop = false

    /**
     * 首页信息流刷新事件的状态，列表刷新后重置
     */
    private var homeFlowRefreshing = false

    /**
     * 最近一次点击的子 View
     */
    private var clickedView: View? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_vip_news
    }

    override fun createPresenter(): VipHeadlinePresenter {
        val repository = VipRepository(HttpApiFactory.getHeadLineApi())
        return VipHeadlinePresenter(AppSchedulers(), repository, this)
    }

    /**
     * Needs onViewCreated to have run first, because showPlaceholders and loadNews both read the
     * lateinit newsAdapter.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        // The headline path uses a full-screen loading overlay pushed 160dp down. The followed
        // path fills the list with skeleton rows instead.
        if (fromType != 2) {
            (progress_content?.progressView?.layoutParams as FrameLayout.LayoutParams?)?.setMargins(0, 160.dp2px(), 0, 0)
            progress_content?.showLoadingOverlay()
        } else {
            showPlaceholders()
        }
        loadNews(true)
    }

    private fun initArguments() {
        fromType = arguments?.getInt("from_type")

        footerView = HeadlineListHelper.createNoMoreFooter(context)
        // onViewCreated can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initListeners() {
        tv_open_push?.onClick {
            context?.let {
                NotificationUtils.openNotificationSetting(it)
                track("click_main_follow_tab_column", "position" to "open_push")
            }
        }

        tv_more_column.onClick {
            ColumnMenuActivity.startActivity(context)
            track("click_main_follow_tab_column", "position" to "more_column")
        }
    }

    /**
     * Both branches pass the last sort timestamp computed with true from the current adapter rows,
     * while onLoadMore computes it with false.
     */
    private fun loadNews(isFirstIn: Boolean) {
        if (fromType != 2) {
            presenter?.loadHeadlinePage("vip_tab_advertisement", isFirstIn, true, NewsItemBinder.getLastVipSortTimestamp(true, newsAdapter))
        } else {
            presenter?.loadFollowedArticles(isFirstIn, true, NewsItemBinder.getLastVipSortTimestamp(true, newsAdapter))
        }
    }

    /**
     * Six references to one empty VipNewsInfo act as skeleton rows while loading is on. The finish
     * callbacks turn loading off and call stopPlaceholder.
     */
    private fun showPlaceholders() {
        val placeholder = VipNewsInfo()
        newsAdapter.setShowLoading(true)
        newsAdapter.setNewData(listOf(placeholder, placeholder, placeholder, placeholder, placeholder, placeholder))
    }

    private fun initRecyclerView() {
        newsAdapter = VipNewsAdapter(R.layout.item_vip_column_news)
        HeadlineListHelper.addDivider(context, recycler_view, 0, 16)
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = newsAdapter
        // This fragment is both the refresh and the load-more listener.
        HeadlineListHelper.setupRefreshLayout(context, refresh_layout, this, this, VipNewsFragment::class.java.simpleName)
        newsAdapter.onItemChildClickListener = this
        newsAdapter.onItemClickListener = this
        progress_content?.setProgressItemClickListener(this)

        // Reads fromType, so initArguments must run before this.
        updateMoreColumnVisibility()
    }

    private fun initBannerAndColumns() {
        // Returns early when there is no context, and then bannerAdapter and columnAdapter stay
        // unassigned.
        val context = context ?: return

        // 初始化轮播图
        bannerAdapter = VipNewsBannerAdapter(requireContext(), view_pager)
        view_pager.adapter = bannerAdapter
        // Autoplay starts here and is then switched by onUserVisible and onUserInvisible.
        bannerAdapter.startAutoPlay()
        lp_indicator.setViewPager(view_pager)
        this.context?.let { BannerTracker(it).beginTrack("click_banner", "vip_tab") }

        // 初始化专栏
        columnAdapter = ColumnCardAdapter(R.layout.item_vip_column)
        columnAdapter.onItemClickListener = this
        rv_column.adapter = columnAdapter
        // A three-column grid, with gaps taken from the dp_8 dimension.
        rv_column.layoutManager = GridLayoutManager(context, 3)

        // 设置间隔
        if (this.context != null) {
            val gap = GridItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_8))
            rv_column.addItemDecoration(gap)
        }

        tv_more.setOnClickListener {
            // Taps that FastClickUtils treats as a double click open nothing.
            if (!FastClickUtils.isFastDoubleClick()) {
                // 防止双击事件
                this@VipNewsFragment.context?.let {
                    it.startActivity(Intent(it, ColumnMenuActivity::class.java))
                }
            }
        }
    }

    private fun updateMoreColumnVisibility() {
        rl_more_column?.visibility = if (fromType == 2) View.VISIBLE else View.GONE
    }

    override fun finishRefresh() {
        newsAdapter.setShowLoading(false)
        newsAdapter.stopPlaceholder()
        refresh_layout?.finishLoadMore()
    }

    override fun setLoadMoreEnabled(enable: Boolean) {
        refresh_layout?.setEnableLoadMore(enable)
        if (!enable) {
            newsAdapter.setFooterView(footerView)
        }
    }

    override fun finishLoadMore() {
        newsAdapter.setShowLoading(false)
        newsAdapter.stopPlaceholder()
        refresh_layout?.finishRefresh()
    }

    /**
     * Follow succeeded. This re-enables the icon that onItemChildClick disabled. The presenter
     * receives the whole list with the column code, so a full notify covers every row it may
     * update.
     */
    override fun showPraiseResult(code: String, focus: Boolean, pos: Int) {
        clickedView?.isEnabled = true
        ToastUtils2.showToast(if (focus) "关注成功" else "已取消关注")
        presenter?.setColumnConcern(newsAdapter.data, code, focus)
        newsAdapter.notifyDataSetChanged()
    }

    /**
     * Header parts become visible whenever banners arrive. The indicator hides again for zero or
     * one banner, so a single banner shows no dots.
     */
    override fun showTopNews(bannerList: List<VipTopNewsInfo>) {
        header_container.visible()
        v_divider.visible()
        layout_banner.visible()
        lp_indicator.visible()
        bannerAdapter.setNewsList(bannerList)
        if (bannerList.size <= 1) {
            lp_indicator.gone()
        }
    }

    override fun setRefreshing(support: Boolean) {
        ToastUtils2.showToast(if (!support) "点赞失败" else "取消点赞失败")
    }

    override fun showNewsList(isFirstIn: Boolean, refresh: Boolean, data: List<VipNewsInfo>) {
        // Holds only the most recent batch delivered, not the accumulated list. showLoading6 uses
        // it to decide whether anything is on screen.
        this.newsList.clear()
        if (data.isNotEmpty()) {
            this.newsList.addAll(data)
        }
        newsAdapter.setShowLoading(false)
        progress_content?.showContent()
        // The headline path takes the presenter's isActive, asserted non-null. The followed path
        // needs all three flags: for example, visible and to-top without a pending home-flow
        // refresh gives false.
        val isCurrentTab = if (fromType != 2) presenter?.isActive!! else userVisible && homeFlowToTop && homeFlowRefreshing
        refreshVipNews(context, refresh, newsAdapter, data, isCurrentTab, isFirstIn)
        // Reset after one use, so only the batch that follows a home-flow refresh event counts as
        // that refresh.
        homeFlowRefreshing = false
        // Only refreshes on the followed path post EmptyFlagModel; load-more batches and the
        // headline path do not.
        if (fromType == 2 && refresh) {
            EventBus.getDefault().post(EmptyFlagModel())
        }
    }

    override fun finishLoadMoreWithNoMoreData() {
        newsAdapter.setShowLoading(false)
        newsAdapter.stopPlaceholder()
        refresh_layout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * A refresh only goes ahead while the fragment is both visible and resumed. Otherwise the
     * spinner is closed at once so it does not hang.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (userVisible && resumed) {
            newsAdapter.removeFooterView(footerView)
            refreshNews()
        } else {
            refresh_layout?.finishRefresh()
        }
    }

    /**
     * Pages onward using the timestamp computed with false. The headline path calls loadVipNews
     * here, not loadHeadlinePage, which handles first loads and refreshes.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (fromType != 2) {
            presenter?.loadVipNews(false, false, NewsItemBinder.getLastVipSortTimestamp(false, newsAdapter))
        } else {
            presenter?.loadFollowedArticles(false, false, NewsItemBinder.getLastVipSortTimestamp(false, newsAdapter))
        }
    }

    override fun onFocusChanged(newsId: String, support: Boolean) {

    }

    override fun onRequestComplete() {
        newsAdapter.setShowLoading(false)
        newsAdapter.stopPlaceholder()
    }

    /**
     * Returns the live list, so callers see the most recent batch and any later change to it.
     */
    fun getNewsList(): MutableList<VipNewsInfo> {
        return newsList
    }

    override fun showEmpty() {
        header_container.gone()
        v_divider.gone()
        layout_banner.gone()
        lp_indicator.gone()
    }

    /**
     * Null or empty data hides the title, grid, more link, header and divider. The adapter still
     * receives the data, so old cards are replaced.
     */
    override fun showColumns(data: List<VipColumnInfo>?) {
        if (data.isNullOrEmpty()) {
            tv_column_title.visibility = View.GONE
            rv_column.visibility = View.GONE
            tv_column_title.visibility = View.GONE
            tv_more.visibility = View.GONE
            header_container.gone()
            v_divider.gone()
        } else {
            tv_column_title.visibility = View.VISIBLE
            rv_column.visibility = View.VISIBLE
            tv_column_title.visibility = View.VISIBLE
            tv_more.visibility = View.VISIBLE
            header_container.visible()
            v_divider.visible()
        }

        columnAdapter.setNewData(data)
    }

    fun refreshNews() {
        loadNews(false)
    }

    /**
     * Being sticky, a FlagHolder posted before registration still arrives when register is called.
     * A null event counts as disabled.
     */
    @Subscribe(sticky = true)
    fun homeFlowToTopEvent(event: FlagHolder?) {
        homeFlowToTop = event?.enabled ?: false
    }

    /**
     * Shows the error view only when the last batch was empty. Rows already shown stay on screen
     * and load more stays as it was.
     */
    override fun showLoading6() {
        newsAdapter.setShowLoading(false)
        if (newsList.isEmpty()) {
            refresh_layout?.setEnableLoadMore(false)
            progress_content?.showError()
            adjustProgressMargins()
        }
    }

    /**
     * Clears the list rows, disables load more and shows the empty view with its image, placed by
     * adjustProgressMargins.
     */
    override fun showError() {
        newsAdapter.setShowLoading(false)
        newsAdapter.setNewData(null)
        refresh_layout?.setEnableLoadMore(false)
        progress_content?.setEmptyImgRes(R.mipmap.empty_delegate_data_image)
        progress_content?.showEmpty()
        adjustProgressMargins()
    }

    /**
     * Follow failed. This re-enables the tapped icon and redraws the list so the follow state
     * drawn before the request is shown again.
     */
    override fun setLoading(focus: Boolean) {
        clickedView?.isEnabled = true
        ToastUtils2.showToast(if (focus) "关注失败，请稍后重试～" else "取消关注失败，请稍后重试～")
        newsAdapter.notifyDataSetChanged()
    }

    override fun onEmptyClick() {
        // 无需实现
    }

    /**
     * Retry from the error view uses the overlay, then the same request as a pull refresh.
     */
    override fun onErrorClick() {
        progress_content?.showLoadingOverlay()
        loadNews(false)
    }

    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        // A count of 1 means followed and any other count means unfollowed. A null label skips the
        // update but still redraws.
        event.label?.let { presenter?.setColumnConcern(newsAdapter.data, it, event.count == 1) }
        newsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initArguments.
        EventBus.getDefault().unregister(this)
    }

    private fun adjustProgressMargins() {
        // Zero when both header and divider are showing, or 90dp otherwise. For example, after
        // showEmpty hides the header the status views sit 90dp down.
        val marginTop = if (header_container.isVisible() && v_divider.isVisible()) 0 else 90.dp2px()
        (progress_content?.emptyView?.layoutParams as FrameLayout.LayoutParams?)?.setMargins(0, marginTop, 0, 0)
        (progress_content?.errorView?.layoutParams as FrameLayout.LayoutParams?)?.setMargins(0, marginTop, 0, 0)
    }

    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        // Scrolls to the top, then autoRefresh, which leads to onRefresh and its own visibility
        // check.
        if (userVisible && resumed) {
            scroll_view.smoothScrollTo(0, 0)
            refresh_layout?.autoRefresh()
        }
    }

    @Subscribe
    fun onHomeFlowRefreshEvent(event: FlagValue?) {
        if (userVisible && resumed) {
            // Recorded only while visible and resumed, and showNewsList consumes it. A null event
            // counts as false.
            homeFlowRefreshing = event?.enabled == true
            scroll_view?.smoothScrollTo(0, 0)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // clickedView is kept even for null views so the follow callbacks can re-enable the last
        // tapped view.
        val item = adapter?.getItem(position) as VipNewsInfo?
        clickedView = view
        if (view == null) return
        when (view.id) {
            R.id.cb_focus -> {
                if (view is ImageView) {
                    // Signed-out users go to login, and the row is redrawn to undo any change the
                    // tap drew on the icon.
                    if (!UserHelper.getInstance().isLogin()) {
                        FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                        adapter?.notifyItemChanged(position)
                        return
                    }
                    // Uses the first column bean's code. Without one no request is sent, but the
                    // tracking below still fires.
                    val code = item?.columnBeans?.getOrNull(0)?.code
                    code?.let {
                        clickedView?.isEnabled = false
                        // The target state is the inverse of the icon's current selection. The
                        // icon stays disabled until showPraiseResult or setLoading re-enables it.
                        presenter?.followColumn(item?.newsId ?: "", !view.isSelected, it, position)
                    }
                    // The event name is chosen from the icon's selection as it stands, before any
                    // result arrives.
                    EventTracker.trackEvent(if(view.isSelected) "add_follow" else "cancel_follow", "source"
                        to "vip_tab_main"
                        , "type" to "column")
                }
            }
            // tv_name comes from another module's R class, while the other ids here use this
            // module's.
            com.soltetec.uranus.R.id.tv_name, R.id.iv_icon, R.id.tv_time_title ->{
                if (item == null) return
                if (FastClickUtils.isFastDoubleClick()) return
                val context = context
                if (context != null && item.columnBeans != null && item.columnBeans!!.isNotEmpty()) {
                    context.startActivity(SpecialTopicActivity.createIntentByCode(context, item.columnBeans!![0].code))
                }
            }
            R.id.tv_like, R.id.thumpUpView -> {
                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                    return
                }

                val newNum: Long?
                val originPraiseNum = item?.praisesCount
                // The thumb-up view flips from the item's isSupport. For example, isSupport 1 with
                // 10 praises becomes 0 with 9. A null count stays null and the label falls back to
                // its text.
                if (view.id == R.id.thumpUpView) {
                    view as ThumbUpView

                    // 获取支持的状态
                    val isSupport = item?.isSupport
                    if (isSupport == 1) {
                        newNum = originPraiseNum?.minus(1)
                        item?.isSupport = 0
                    } else {
                        newNum = originPraiseNum?.plus(1)
                        item?.isSupport = 1
                        val newsId = item?.newsId ?: ""
                        EventTracker.trackEvent("click_dianzan", "position" to "list", "type" to "yaowen_zixun", "news_id" to newsId)
                    }
                    // The presenter is called only when circleNewsId is present, but the local
                    // count and state change either way.
                    item?.attribute?.circleNewsId?.let {
                        presenter?.toggleNewsFavorite(it, item?.isSupport == 1)
                    }

                    item?.praisesCount = newNum
                    view.setTotal(newNum?.toString() ?: "点赞")
                    view.performThumbUp(requireContext(), view)
                } else {
                    // The like text flips from the view's own selection, not from the item. For
                    // example, unselected with 10 praises becomes selected, isSupport 1, 11.
                    item?.attribute?.circleNewsId?.let {
                        presenter?.toggleNewsFavorite(it, !view.isSelected)
                    }
                    view.isSelected = !view.isSelected
                    if(view.isSelected) {
                        item?.isSupport = 1
                        val newsId = item?.newsId ?: ""
                        EventTracker.trackEvent("click_dianzan", "position" to "list", "type" to "yaowen_zixun", "news_id" to newsId)
                    } else {
                        item?.isSupport = 0
                    }

                    // Computed after isSupport is updated, so it matches the new state.
                    newNum = if (item?.isSupport == 1) {
                        originPraiseNum?.plus(1)
                    } else {
                        originPraiseNum?.minus(1)
                    }

                    item?.praisesCount = newNum
                    adapter?.notifyItemChanged(position)
                }
            }

            R.id.tv_comment -> {

                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                    return
                }

                // Comments also require login; the tracking fires before navigation, and
                // openItemWithType gets 1 as its type argument.
                val newsId = item?.newsId ?: ""
                EventTracker.trackEvent("click_comment", "position" to "subject_main_list", "type" to "yaowen_zixun", "news_id" to newsId)

                item?.let { HeadlineNavigator.openItemWithType(context, it, position, 1) }
            }

            R.id.image_share -> {

                // The share carries the title and introduction with the app logo. columnCode stays
                // empty when the item has no column beans.
                val share = Share(item?.title, item?.introduction)
                share.isWithAppLogo = true

                var columnCode = ""
                if (item?.columnBeans != null && !item.columnBeans.isNullOrEmpty()) {
                    columnCode = item.columnBeans!![0].code
                }

                // 创建 H5 分享链接
                val newsId = item?.newsId
                share.url = WebViewIntentHelper.articleUrl(newsId, "", 0, 0, columnCode, 0, "vip_jingxuan", 1)
                ShareFragment.show(childFragmentManager, share)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both the column grid and the news list route their item clicks here, so the adapter type
        // picks the branch.
        if (adapter is ColumnCardAdapter) {
            val item = adapter.getItem(position)
            presenter?.markColumnRead(item)
            columnAdapter.notifyItemChanged(position)
            item?.let { HeadlineNavigator.openItem(context, it, position) }
        } else if (adapter is VipNewsAdapter) {
            val item = adapter.getItem(position)
            item?.let {
                presenter?.markNewsRead(it)
                if(fromType == 2) {
                    // On the followed path, trackSource is overwritten before opening, so the
                    // detail page gets this source.
                    it.trackSource = "main_follow_tab_column_page"
                }
                HeadlineNavigator.openItem(context, it, position)
                adapter.notifyItemChanged(position)
            }
        }
    }

    @Subscribe
    fun onLoginStateChangedEvent(event: Flag) {
        // Any login change refreshes through autoRefresh, and onRefresh still applies its
        // visibility check.
        refresh_layout?.autoRefresh()
    }

    @Subscribe
    fun onRecommentSupportRefreshEvent(event: LabeledFlag) {
        // Scans adapter positions and stops at the first row whose circleNewsId matches the label.
        // For example, flag true with 5 praises gives isSupport 1 and 6.
        for (i in 0 until newsAdapter.itemCount) {
            // 头尾布局位置上没有数据项
            val model = newsAdapter.getItem(i) as? VipNewsInfo ?: continue
            if (model.attribute.circleNewsId == event.label) {
                if (event.flag) {
                    model.isSupport = 1
                    model.praisesCount = model.praisesCount?.plus(1)
                } else {
                    model.isSupport = 0
                    model.praisesCount = model.praisesCount?.minus(1)
                }
                newsAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    @Subscribe
    fun refreshFollowStatusEvent(event: TitleCount?) {
        // Passes the title and count, either possibly null, to the adapter's concern update.
        newsAdapter.updateConcern(event?.title, event?.count)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initBannerAndColumns()
        initRecyclerView()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // onRefresh and the refresh events read this together with userVisible.
        resumed = true
        // fromType 为 2 时，根据系统通知开关显示“打开推送”的布局
        if (fromType == 2) {
            // Checked on every resume, so the push prompt hides after the user turns notifications
            // on in settings and returns.
            context?.let { rl_system_push?.visibility = if (NotificationUtils.areNotificationsEnabled(it)) View.GONE else View.VISIBLE }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
        // Stops banner autoplay while the tab is hidden, and onUserVisible restarts it.
        bannerAdapter.stopAutoPlay()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        bannerAdapter.startAutoPlay()
    }
}
