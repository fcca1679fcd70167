/*
 * Shows a list of columns for one of three page types (0, 1 or 2), loads it through
 * ColumnPresenter, and moves the list between progress, skeleton, content, empty and error states
 * as the presenter's view callbacks arrive. Page 1 needs a login and drops a row when it is
 * unfollowed, page 2 is capped at six rows and shows a title with a "more" link, and page 0 is a
 * plain list. Follow and push toggles go to the presenter, and their results are posted on
 * EventBus and come back through the @Subscribe methods, so every registered subscriber, this
 * fragment included, updates its rows. onViewCreated must read the arguments before it builds the
 * adapter. EventBus registration lasts until onDestroyView, and loading starts the first time the
 * page becomes visible.
 */
package com.soltetec.newstar.module.news.column

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.app.model.range.LabelCount
import com.soltetec.newstar.app.model.range.TitleCount
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.support.widget.decoration.DividerItemDecoration
import com.soltetec.newstar.databinding.FragmentColumnListBinding
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.dialog.NotificationPermissionDialog
import com.soltetec.newstar.support.widget.MovingToast
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.column.ColumnListEntity
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem
import com.sina.ggt.sensorsdata.track
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 专栏列表
 */
class ColumnListFragment : BaseMVPViewBindingFragment<ColumnPresenter, FragmentColumnListBinding>(), ColumnView {

    companion object {

        /**
         * 创建实例
         */
        fun newInstance(type: Int): ColumnListFragment {
            val instance = ColumnListFragment()
            val arguments = Bundle()
            // The page type is stored under "type_page", which readArguments reads back with a
            // default of 0.
            arguments.putInt("type_page", type)
            instance.arguments = arguments
            return instance
        }
    }

    private var footerView: View? = null
    private var adapter: ColumnListAdapter? = null
    private var isUserVisible = false
    /**
     * Set from a FlagValue event only while the page is visible and resumed; showLatestToast
     * clears it, so each home-flow refresh gives at most one toast.
     */
    private var isHomeFlowRefresh = false
    /**
     * Filled from a sticky FlagHolder event, so it takes the last posted value as soon as
     * registerEvents runs.
     */
    private var isHomeFlowToTop = false
    private var isResumed = false
    /**
     * Holds the action the user asked for before being sent to log in; onLoginStateEvent runs it
     * only on a successful login and clears it either way.
     */
    private var pendingLoginAction: Runnable? = null

    private var pageType: Int? = null

    private var trackSource: String = ""

    /**
     * Holds only the batch from the latest showColumns or appendColumns call, not the whole
     * adapter list; showError reads it to decide whether to keep the content visible.
     */
    private val columnList = mutableListOf<ColumnListEntity>()

    private val followList = mutableListOf<MyFocusItemBeanItem>()

    /**
     * 处理登录或跳转登录
     */
    private fun loginThen(action: Runnable) {
        // When logged in, the action runs at once and any older pending action is dropped.
        if (UserHelper.getInstance().isLogin()) {
            // 已登录，直接执行
            action.run()
            pendingLoginAction = null
        } else {
            // With no activity nothing happens: no action is stored and no login starts.
            activity?.let {
                pendingLoginAction = action
                // 未登录，跳转登录页面
                val source = when (pageType) {
                    0, 1 -> "mine_tab_column_page"
                    2 -> "mine_news_column_page"
                    else -> ""
                }
                FreeLoginHelper.getInstance().startLoginFrom(it, source)
            }
        }
    }

    /**
     * 处理关注/取消关注专栏
     */
    private fun onColumnFollowClick(columnItem: MyFocusItemBeanItem?, position: Int) {
        // A null item, or any isConcern value other than 1, counts as not followed and sends a
        // follow request with a null code.
        if (columnItem?.isConcern == 1) {
            presenter?.cancelFollowAuthor(columnItem.code, position, pageType)
        } else {
            presenter?.followAuthor(columnItem?.code, position, pageType)
        }
    }

    /**
     * 更新推送开关状态
     */
    private fun togglePush(columnItem: MyFocusItemBeanItem?, position: Int) {
        // This is the current state: the presenter gets the value from before the toggle, and the
        // dialog appears only when push is being switched on.
        val isPushOn = columnItem?.isPushMsg == 1
        // 推送未开启时弹出通知权限提示
        if (!isPushOn) {
            NotificationPermissionDialog(requireContext()).show()
        }
        presenter.updatePushStatus(columnItem, isPushOn, position)
    }

    /**
     * 更新推送开关状态成功
     */
    override fun updatePushState(isPushMsg: Int, position: Int, isSuccess: Boolean) {
        if (!isSuccess) return
        // Changes the row in place, then posts a LabelCount so every subscriber, this fragment's
        // refreshPushStatusEvent included, brings the same column's push state in line.
        val columnItem = adapter?.data?.get(position)
        columnItem?.isPushMsg = isPushMsg
        adapter?.notifyItemChanged(position)
        val columnId = columnItem?.code ?: ""
        trackPushSwitch(isPushMsg, columnId)
        EventBus.getDefault().post(LabelCount(columnItem?.code, isPushMsg))
    }

    /**
     * 更新空态的显示
     * 关注类型页面未登录时显示登录入口
     */
    private fun updateEmptyView() {
        val contentView = mViewBinding.pcColumn.emptyView
        val followSeeTv: TextView? = contentView?.findViewById(R.id.tv_focus_see)
        val emptyTips: TextView? = contentView?.findViewById(R.id.tv_tips)
        val ivEmpty: ImageView? = contentView?.findViewById(com.soltetec.uranus.R.id.iv_empty)
        ivEmpty?.setImageResource(R.mipmap.empty_img_holder_column)
        // Only page 1 swaps in a login prompt when logged out; pages 0 and 2 and a null type show
        // the plain empty text with the button hidden.
        when (pageType) {
            1 -> {
                if (UserHelper.getInstance().isLogin()) {
                    emptyTips?.text = getString(R.string.common_empty)
                    followSeeTv?.visibility = View.GONE
                } else {
                    emptyTips?.text = getString(R.string.fragment_column_own_not_login)
                    followSeeTv?.visibility = View.VISIBLE
                    followSeeTv?.text = getString(R.string.login)
                }
            }
            else -> {
                emptyTips?.text = getString(R.string.common_empty)
                followSeeTv?.visibility = View.GONE
            }
        }
        // The listener is set on every call but acts only on page 1 while logged out. This login
        // path sets no pending action, but onLoginStateEvent still reloads the list afterwards.
        followSeeTv?.setOnClickListener {
            if (pageType == 1) {
                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                }
            }
        }
    }

    /**
     * 根据类型更新标题显示
     */
    private fun updateTitleVisibility() {
        // Only page 2 shows the recommend title and the "more" link; a null pageType hides them.
        if (pageType != 2) {
            mViewBinding.tvRecommendTitle.visibility = View.GONE
            mViewBinding.tvMoreColumn.visibility = View.GONE
        } else {
            mViewBinding.tvRecommendTitle.visibility = View.VISIBLE
            mViewBinding.tvMoreColumn.visibility = View.VISIBLE
        }
    }

    /**
     * 处理关注/取消关注状态变化
     */
    private fun onFollowStatusChanged(columnId: String?, changeType: Int?) {
        // On page 1 an unfollow (any changeType other than 1) removes the row and falls back to
        // the empty state once nothing is left. A follow reloads the whole list, because the new
        // column is not in the adapter yet. Other pages only flip the row's follow state.
        if (pageType == 1) {
            if (changeType != 1) {
                adapter?.removeItem(columnId)
                if (adapter?.data.isNullOrEmpty()) {
                    showEmpty()
                }
            } else {
                refreshFollowColumns()
            }
        } else {
            adapter?.updateFollowState(columnId, changeType)
        }
    }

    private fun trackColumnEnter(columnItem: MyFocusItemBeanItem?) {
        val source = when (pageType) {
            0, 1 -> "follow_tab_menu_column_page"
            2 -> "main_follow_tab_column_page"
            else -> return
        }
        val columnTitle = columnItem?.name.orEmpty()
        val columnId = columnItem?.code.orEmpty()
        track(
            "enter_columnpage",
            "column_title" to columnTitle,
            "column_id" to columnId,
            "type" to "column",
            "source" to source
        )
    }

    private fun readArguments() {
        // pageType stays null only when the fragment has no arguments at all.
        pageType = arguments?.getInt("type_page", 0)
    }

    private fun initListeners() {
        mViewBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Outside the visible-and-resumed state a pull does not load anything.
                if (isUserVisible && isResumed) {
                    // Load-more is turned off before the refresh so a page append cannot run at
                    // the same time.
                    adapter?.setEnableLoadMore(false)
                    loadData(true)
                }
            }
        })
        adapter?.setOnLoadMoreListener({
            // Page 2 never loads more pages.
            if (pageType != 2) {
                loadData(false)
            }
        }, mViewBinding.rvColumn)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as? MyFocusItemBeanItem
            activity?.let {
                startActivity(
                    SpecialTopicActivity.Launcher.createIntentByCode(
                        it, item?.code.orEmpty()
                    )
                )
                trackColumnEnter(item)
            }
        }
        //点击item子view
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as? MyFocusItemBeanItem
            when (view?.id) {
                R.id.iv_column_follow -> {
                    // 关注/取消关注需先登录
                    loginThen(Runnable {
                        onColumnFollowClick(item, position)
                    })
                }
                R.id.iv_column_push -> {
                    // Push toggling runs directly, without the login wrapper.
                    togglePush(item, position)
                }
            }
        }
        mViewBinding.pcColumn.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadData(true)
            }

            override fun onEmptyClick() {
            }
        })
        mViewBinding.tvMoreColumn.onClick {
            ColumnMenuActivity.startActivity(context)
            track(
                "click_main_follow_tab_column",
                "position" to "more_content"
            )
        }
    }

    private fun initRecyclerView() {
        // The adapter takes pageType, so readArguments must run before this in onViewCreated.
        adapter = ColumnListAdapter(pageType)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        // Load-more starts off; showColumns turns it off again after every load.
        adapter?.setEnableLoadMore(false)
        mViewBinding.rvColumn.layoutManager = LinearLayoutManager(mViewBinding.rvColumn.context)
        val decoration = DividerItemDecoration(
            25.dp,
            0,
            ContextCompat.getColor(mViewBinding.rvColumn.context, R.color.white),
            1
        )
        // The column rows (view type 0) get the bottom divider, so none sits above position 0.
        decoration.setNoDividerTypes(listOf(0))
        mViewBinding.rvColumn.addItemDecoration(decoration)
        (mViewBinding.rvColumn.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mViewBinding.rvColumn.adapter = adapter
    }

    private fun registerEvents() {
        // Registration here is matched by the unregister in onDestroyView, and the sticky
        // FlagHolder arrives right away.
        EventBus.getDefault().register(this)
        // Every type other than 2, null included, uses the menu source in follow tracking.
        trackSource = when (pageType) {
            2 -> "main_follow_tab_column"
            else -> "main_follow_tab_menu_column"
        }
    }

    private fun initView() {
        // Inflated with no parent and attached later by showColumns, for pages other than 2 only.
        footerView = layoutInflater.inflate(R.layout.focus_footer_view_no_line, null, false)
        mViewBinding.refreshLayout.setRefreshHeader(RefreshLottieHeader(context))
        initRecyclerView()
    }

    private fun loadData(isRefresh: Boolean) {
        // The presenter is given the page type before every load.
        presenter?.setColumnId(pageType)
        when (pageType) {
            0 -> presenter?.loadColumns(isRefresh, false)
            1 -> {
                // Page 1 shows the empty state without a request when logged out.
                if (UserHelper.getInstance().isLogin()) {
                    presenter?.loadColumns(isRefresh, true)
                } else {
                    showEmpty()
                }
            }
            2 -> {
                // The 6 matches the take(6) cap in showColumns and appendColumns. A null or other
                // pageType loads nothing.
                presenter?.loadColumns(isRefresh, false, 6)
            }
        }
    }

    private fun refreshFollowColumns() {
        // Only page 1 reloads; the other pages update follow state in place.
        if (pageType == 1) {
            presenter?.setColumnId(pageType)
            presenter?.loadColumns(true, true)
        }
    }

    private fun showSkeleton() {
        // Six references to one empty item act as placeholder rows while the adapter's loading
        // flag is set; every result callback clears the flag.
        val item = MyFocusItemBeanItem()
        adapter?.setShowLoading(true)
        adapter?.setNewData(arrayListOf(item, item, item, item, item, item))
    }

    private fun trackPushSwitch(isPushMsg: Int, columnId: String) {
        val source = "main_follow_tab_menu_page"
        if (isPushMsg == 1) {
            track(
                "click_open_push",
                "source" to source,
                "column_id" to columnId
            )
        } else {
            track(
                "click_close_push",
                "source" to source,
                "column_id" to columnId
            )
        }
    }

    private fun showLatestToast() {
        //仅在首页流刷新且页面可见时弹出最新内容提示
        if (pageType == 2 && isUserVisible && isHomeFlowToTop && isHomeFlowRefresh) {
            isHomeFlowRefresh = false
            (context as? Activity)?.let {
                MovingToast(it).show("已经是最新内容", 80.dp)
            }
        }
    }

    /**
     * 接收关注/取消关注状态变化事件
     */
    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo?) {
        // BadgeInfo and TitleCount events take the same path, with label or title as the column
        // code and count as the change type.
        onFollowStatusChanged(event?.label, event?.count)
    }

    /**
     * 接收主流刷新事件
     */
    @Subscribe
    fun onHomeFlowRefreshEvent(event: FlagValue?) {
        if (isUserVisible && isResumed) {
            // A null event clears the flag.
            isHomeFlowRefresh = event?.enabled ?: false
        }
    }

    /**
     * 接收主流回到顶部事件
     */
    @Subscribe(sticky = true)
    fun homeFlowToTopEvent(topEvent: FlagHolder?) {
        isHomeFlowToTop = topEvent?.enabled ?: false
    }

    @Subscribe
    fun refreshFollowStatusEvent(statusEvent: TitleCount?) {
        onFollowStatusChanged(statusEvent?.title, statusEvent?.count)
    }

    /**
     * 更新推送开关状态
     */
    @Subscribe
    fun refreshPushStatusEvent(statusEvent: LabelCount?) {
        // Reacts to LabelCount posts, including this fragment's own from updatePushState.
        adapter?.updatePushState(statusEvent?.title, statusEvent?.count)
    }

    /**
     * 接受更新登录状态的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateEvent(event: Flag) {
        // The pending action is dropped whether login succeeded or not, and the list reloads
        // either way so login-dependent pages refresh.
        if (event.enabled) {
            pendingLoginAction?.run()
        }
        pendingLoginAction = null
        loadData(true)
    }

    /**
     * 重新加载当前页面
     */
    fun reloadColumns() {
        presenter?.setColumnId(pageType)
        // Always uses the six-item request that loadData uses for page 2, whatever pageType is.
        presenter?.loadColumns(true, false, 6)
    }

    override fun onPause() {
        super.onPause()
        // Together with isUserVisible, this flag gates pull-to-refresh and the home-flow refresh
        // flag.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun createViewBinding(): FragmentColumnListBinding {
        return FragmentColumnListBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: arguments first because registerEvents and initRecyclerView read
        // pageType, and the adapter must exist before initListeners attaches to it.
        readArguments()
        registerEvents()
        initView()
        initListeners()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        isUserVisible = true
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        isUserVisible = false
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Page 2 gets skeleton rows instead of the full-screen progress view, then both start a
        // refresh load.
        if (pageType != 2) {
            mViewBinding.pcColumn.showProgress()
        } else {
            showSkeleton()
        }
        loadData(true)
    }

    /**
     * 显示数据
     */
    override fun showColumns(data: List<MyFocusItemBeanItem>?, isRefresh: Boolean) {
        // followList is refilled with just this batch, so after a load-more it no longer matches
        // the adapter's full list.
        followList.clear()
        if (data != null && data.isNotEmpty()) {
            followList.addAll(data)
        }
        adapter?.setShowLoading(false)
        mViewBinding.pcColumn.showContent()
        mViewBinding.refreshLayout.finishRefresh()
        if (isRefresh) {
            if (pageType != 2) {
                adapter?.setNewData(data)
            } else {
                // Page 2 shows at most six rows and posts an EmptyFlagModel on every refresh
                // result.
                adapter?.setNewData(data?.take(6))
                //非空
                EventBus.getDefault().post(EmptyFlagModel())
            }
            showLatestToast()
        } else {
            if (!data.isNullOrEmpty()) {
                adapter?.addData(data)
            }
        }
        //关注Tab需要footer
        if (pageType != 2) {
            // The footer is added once: with an existing footer the count is at least 1, and with
            // a null adapter the count falls back to 0 but the add call does nothing.
            if (adapter?.footerLayoutCount ?: 0 < 1) {
                adapter?.addFooterView(footerView)
            }
        }
        // Load-more is ended and disabled after each result, so later pages come only from a fresh
        // refresh.
        adapter?.loadMoreEnd()
        adapter?.setEnableLoadMore(false)
        updateTitleVisibility()
    }

    /**
     * 替换显示数据
     */
    override fun appendColumns(data: List<MyFocusItemBeanItem>?) {
        followList.clear()
        if (data != null && data.isNotEmpty()) {
            followList.addAll(data)
        }
        adapter?.setShowLoading(false)
        mViewBinding.pcColumn.showContent()
        mViewBinding.refreshLayout.finishRefresh()
        adapter?.loadMoreEnd()

        if (pageType != 2) {
            // Always replaces the adapter contents, with the same six-row cap and EmptyFlagModel
            // post on page 2, but adds no footer.
            adapter?.setNewData(data)
        } else {
            adapter?.setNewData(data?.take(6))
            //非空
            EventBus.getDefault().post(EmptyFlagModel())
        }
        showLatestToast()
        updateTitleVisibility()
    }

    /**
     * 显示更多数据
     */
    override fun showMoreColumns(data: List<MyFocusItemBeanItem>?) {
        adapter?.setShowLoading(false)
        mViewBinding.refreshLayout.finishRefresh()
        // Appends without touching followList; a null batch just ends the load-more spinner.
        adapter?.loadMoreComplete()
        if (data != null) {
            adapter?.addData(data)
        }
    }

    override fun showEmpty() {
        adapter?.setShowLoading(false)
        // The empty view is shown before updateEmptyView sets its text, image and login button.
        adapter?.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.pcColumn.showEmpty()
        if (pageType == 2) {
            //为空
            EventBus.getDefault().post(EmptyFlagModel())
        }
        updateEmptyView()
    }

    override fun showError() {
        adapter?.setShowLoading(false)
        adapter?.stopLoading()
        // When hidden, the method only stops the adapter's loading and leaves the refresh header
        // and state views as they are.
        if (!isUserVisible) { // 用户不可见时不更新界面状态
            return
        }
        mViewBinding.refreshLayout.finishRefresh()
        // followList holds the last successful batch, so an error after a good load keeps that
        // content on screen.
        if (followList.isEmpty()) {
            // 已有数据时不显示错误态
            mViewBinding.pcColumn.showError()
        }
        if (pageType == 2) {
            //为空
            EventBus.getDefault().post(EmptyFlagModel())
        }
    }

    override fun onFollowSuccess(position: Int, author: RecommendAuthor, typePage: Int?) {
        // Results tagged with another page type are ignored.
        if (pageType != typePage) return
        val columnItem = adapter?.data?.get(position)
        // The TitleCount post comes back through refreshFollowStatusEvent, so on page 1 a follow
        // reloads the list.
        EventBus.getDefault().post(TitleCount(columnItem?.code, 1))
        val columnId = columnItem?.code.orEmpty()
        val columnTitle = columnItem?.name.orEmpty()
        track("add_follow", "source" to trackSource, "column_id" to columnId, "column_title" to columnTitle)
    }

    override fun onCancelFollowSuccess(position: Int, author: RecommendAuthor, typePage: Int?) {
        if (pageType != typePage) return
        val columnItem = adapter?.data?.get(position)
        // A change type of 0 makes page 1 remove the row and other pages mark it as unfollowed.
        EventBus.getDefault().post(TitleCount(columnItem?.code, 0))
        val columnId = columnItem?.code.orEmpty()
        val columnTitle = columnItem?.name.orEmpty()
        track("cancel_follow", "source" to trackSource, "column_id" to columnId, "column_title" to columnTitle)
    }

    override fun createPresenter(): ColumnPresenter {
        return ColumnPresenter(ColumnListModel(), this)
    }

    fun getFollowList(): MutableList<MyFocusItemBeanItem> {
        // Returns the live list, so callers see it change with the next showColumns or
        // appendColumns.
        return followList
    }
}
