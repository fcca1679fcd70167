/*
 * Shows one news topic page: a collapsing header with the topic's name, introduction and image,
 * above a list of the topic's news. When the page first becomes visible, it reads the topic code
 * from its arguments and asks SpecialPresenter to load the topic, and the presenter answers
 * through showSpecialInfo, showError or showVideoUrl. The list is always rebuilt from the data the
 * presenter keeps, through processThemeNews, rather than appended to. specialCode is the shared
 * state: share, pull-to-refresh and error retry all do nothing until it has been read.
 */
package com.soltetec.newstar.module.headline.special

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.ReadNewsEvent
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.HeadlineListHelper
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.soltetec.newstar.module.headline.HeadlineVideoHelper
import com.soltetec.newstar.module.headline.mainnews.MainNewsAdapter
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.widget.MovingToast
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.SpecialInfo
import com.sina.ggt.httpprovider.data.ThemeNews
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import kotlinx.android.synthetic.main.fragment_special_news_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.sdk27.coroutines.onClick

class SpecialFragment : NBLazyFragment<SpecialPresenter>(), SpecialView,
    ProgressContent.ProgressItemClickListener,
    OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Created on first access in setupRecyclerView; each row of this adapter uses the outer
     * special-news item layout.
     */
    private val newsAdapter by lazy {
        SpecialNewsAdapter(R.layout.item_special_news_outer)
    }

    /**
     * Built in initFooterAndBus, which onViewCreated runs before setupRecyclerView, so the footer
     * exists when it is attached to the adapter.
     */
    private var footerView: View? = null
    /**
     * Null until onFirstUserVisible reads the argument, and stays null if the argument is absent;
     * every use is wrapped in let, so the dependent actions are skipped while it is null.
     */
    private var specialCode: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_special_news_detail
    }

    /**
     * The fragment passes itself as the view, so load results come back through the SpecialView
     * callbacks below.
     */
    override fun createPresenter(): SpecialPresenter {
        return SpecialPresenter(
            AppSchedulers(),
            SpecialModelImpl(HttpApiFactory.getHeadLineApi()),
            this
        )
    }

    /**
     * Order matters: the footer must exist before setupRecyclerView hands it to the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFooterAndBus()
        setupHeaderView()
        setupRecyclerView()
    }

    private fun initFooterAndBus() {
        // Registration lasts for the view's lifetime and is paired with unregister in
        // onDestroyView.
        EventBus.getDefault().register(this)
        footerView = HeadlineListHelper.createNoMoreFooterWithText(context, "没有更多内容啦")
    }

    private fun setupRecyclerView() {
        recycler_view.adapter = newsAdapter
        newsAdapter.setItemClickListener(this)
        newsAdapter.setOnItemChildClickListener(this)

        // The video URL is fetched on demand, and the presenter delivers it to showVideoUrl.
        newsAdapter.fetchVideoUrlListener = { _, _, data ->
            presenter?.loadVideoUrl(data.newsId)
        }

        newsAdapter.videoClickListener = { _, _, data ->
            presenter?.recordHit(data.newsId)
        }

        newsAdapter.setFooterView(footerView)

        // this serves as both the refresh and the load-more listener
        HeadlineListHelper.setupRefreshLayout(context, refresh_layout, this, this,
            SpecialFragment::class.java.simpleName)

        // Clicks on the empty or error placeholder arrive at onEmptyClick and onErrorClick.
        progress_content.setProgressItemClickListener(this)
    }

    private fun setupHeaderView() {
        tv_title.text = "资讯专题"
        iv_back.onClick {
            activity?.finish()
        }
        // Sharing records the tracking event first, then shows the share sheet for the current
        // topic code.
        iv_right.onClick {
            specialCode?.let { code ->
                val shareInfo = presenter?.buildShareInfo("com.soltetec.uranus", code)
                EventTracker.trackEvent("click_share", "position" to "list", "type" to "zixun_subject", "column_id" to code)
                ShareFragment.show(childFragmentManager, shareInfo)
            }
        }
        appbar.addOnOffsetChangedListener(this)
    }

    /**
     * The header fades as the app bar collapses: a verticalOffset of -150 with a totalScrollRange
     * of 300 gives an offset of 0.5 and a header alpha of 0.5. Only at exactly 1.0, when fully
     * collapsed, does the toolbar get its solid color.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val offset = Math.abs(verticalOffset) * 1.0f / appBarLayout?.totalScrollRange!!
        layout_head.alpha = 1 - offset
        toolbar.backgroundColor = if (offset == 1.0f) Color.parseColor("#3E536E") else Color.TRANSPARENT
    }

    /**
     * Loading waits until the fragment is first shown to the user, not until it is created, and
     * the loading overlay covers the page until a callback arrives.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        progress_content.showLoadingOverlay()
        specialCode = arguments?.getString(KEY_SPECIAL_CODE)
        specialCode?.let {
            presenter?.loadSpecialInfo(it)
        }
    }

    /**
     * A pull-to-refresh reloads the whole topic.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        specialCode?.let {
            presenter?.loadSpecialInfo(it)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {}

    override fun showSpecialInfo(specialInfo: SpecialInfo) {
        progress_content.showContent()
        MovingToast(activity!!).show("已为您获取最新内容", 200.dp)
        tv_content_title.text = specialInfo.themeName
        tv_content_subtitle.text = specialInfo.introduction
        context?.let {
            ImageLoader2.with(it)
                .load(specialInfo.imgUrl)
                .placeholder(R.drawable.bg_head_news_default)
                .error(R.drawable.bg_head_news_default)
                .into(iv_head_bg)
        }
        // The list is derived from the info the presenter holds, not from the specialInfo
        // parameter.
        val data = presenter?.processThemeNews(presenter?.getSpecialInfo())
        newsAdapter.setNewData(data)
        refresh_layout.finishRefresh()
    }

    /**
     * Ends any pull-to-refresh in progress, so the refresh spinner does not stay visible.
     */
    override fun showError() {
        progress_content.showError()
        refresh_layout.finishRefresh()
        MovingToast(activity!!).show("刷新失败，请稍后再试", 200.dp)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_live -> {
                adapter?.getItem(position)?.let {
                    HeadlineNavigator.openItem(context, it, position)
                }
            }
            // Raising pageNumber on that item and rebuilding the whole list from the presenter's
            // data lets processThemeNews show more of that group.
            R.id.tv_expand -> {
                (adapter?.getItem(position) as ThemeNews).pageNumber += 1
                val data = presenter?.processThemeNews(presenter?.getSpecialInfo())
                newsAdapter.setNewData(data)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is MainNewsAdapter) {
            adapter.getItem(position)?.let {
                val info = it.info // 新闻的info
                presenter?.markNewsRead(info)
                EventBus.getDefault().post(ReadNewsEvent(info.newsId))
                HeadlineNavigator.openItem(context, it, position)
                // The adapter position is shifted past a visible header: clicking position 3 with
                // the header shown refreshes row 4.
                adapter.notifyItemChanged(position + (if (adapter.headerLayout?.visibility == View.VISIBLE) 1 else 0))
            }
        }
    }

    override fun showVideoUrl(url: String) {
        context?.let {
            HeadlineVideoHelper.playVideoUrl(it, url)
        }
    }

    /**
     * An empty click goes through autoRefresh and so reaches onRefresh, while an error click calls
     * the presenter directly.
     */
    override fun onEmptyClick() {
        refresh_layout.autoRefresh()
    }

    override fun onErrorClick() {
        specialCode?.let {
            presenter?.loadSpecialInfo(it)
        }
    }

    /**
     * Asks the adapter to collect its news when this bus event is posted.
     */
    @Subscribe
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
        newsAdapter.collectNews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)

        // The player manager is looked up for this context, stopped, and then released when the
        // view is destroyed.
        RecyclerPlayerManager.getInstance(context).stop()
        RecyclerPlayerManager.getInstance(context).release()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()

        // Hiding the page only stops playback and does not release the player, which onDestroyView
        // handles.
        RecyclerPlayerManager.getInstance(activity).stop()
    }

    companion object {
        /**
         * The argument key under which the topic code is read in onFirstUserVisible.
         */
        private const val KEY_SPECIAL_CODE = "key_special_code"
    }
}
