/*
 * Shows topic search results in a paged list backed by TuyereSearchAdapter, while SearchPresenter
 * fetches data, sends follow requests and calls back through the SearchView methods. search()
 * stores the keyword and drives the presenter, and showResult and showMoreData fill the list.
 * Loading, error and empty states go to ProgressContent, and the end of paging goes to the
 * load-more footer. Follow taps travel from the adapter to the presenter, and the resulting status
 * is posted on EventBus as a VipTabItem that onTuyereThemeEvent feeds back into the adapter.
 * initAdapter must run before initViews, because initViews reads the lateinit adapter.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.search

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.NBBaseFragment
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.recommend.RecommendAuthorModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.vip.model.VipTabItem
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.widget.LoadingView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.soltetec.newstar.support.widget.recyclerview.DividerItemDecoration
import com.sina.ggt.httpprovider.data.matter.TuyereListData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索
 */
class TuyereSearchFragment : NBBaseFragment<SearchPresenter<*, *>>(), SearchView {
    /**
     * Last non-empty keyword searched, reused by retry, load-more and the login refresh. It starts
     * empty, so nothing reruns until a real search has happened.
     */
    private var keyword: String? = ""
    /**
     * Row and direction of the latest follow tap, kept so updateFollowState can act on them when
     * the presenter answers.
     */
    private var selectedTab: TuyereListData? = null
    private var followed: Boolean = false

    private lateinit var adapter: TuyereSearchAdapter

    companion object {
        fun newInstance(): TuyereSearchFragment {
            return TuyereSearchFragment()
        }
    }

    private fun initAdapter() {
        adapter = TuyereSearchAdapter(activity)
        adapter.listener = object : TuyereSearchAdapter.TuyereTabListener {
            override fun onTabClick(tuyereTab: TuyereListData) {
                // Rows without a code do not open the subject screen.
                tuyereTab.code?.let {
                    ClsSubjectActivity.start(activity!!, it, tuyereTab.name!!,"ticai_search")
                }
            }

            override fun onFollowClick(tuyereTab: TuyereListData, isFollowed: Boolean) {
                this@TuyereSearchFragment.followed = isFollowed
                this@TuyereSearchFragment.selectedTab = tuyereTab
                // The adapter has already flipped the row before this check runs. Follow and
                // unfollow send the same arguments: the code, the fixed value 1 as a string and
                // the app package name.
                if (UserHelper.getInstance().isLogin()) {
                    if (isFollowed) {//关注
                        EventTracker.trackEvent("add_follow","source" to "ticai_search",
                            "type" to "topic")
                        presenter.follow(tuyereTab.code ?: "", 1.toString(), AppInfoUtils.getAppPackageName())
                    } else {
                        EventTracker.trackEvent("cancel_follow","source" to "ticai_search",
                            "type" to "topic")
                        presenter.unfollow(tuyereTab.code ?: "", 1.toString(), AppInfoUtils.getAppPackageName())
                    }
                } else {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                }
            }
        }
    }

    /**
     * changeStatus runs only after a successful follow, with status 1. The broadcast runs on every
     * reply and carries the isConcern value the adapter set on tap, or 0 when no tab is selected.
     */
    override fun updateFollowState(focus: Boolean, success: Boolean) {
        if (focus && success) {
            presenter.changeStatus(selectedTab?.code ?: "", 1.toString(), if (focus) 1 else 0)
        }
       val tc= selectedTab?.isConcern ?: 0
        // This fragment's own onTuyereThemeEvent receives the event and syncs the matching row.
        EventBus.getDefault().post(VipTabItem(selectedTab?.code, tc))
    }

    override fun showResult(list: List<TuyereListData>?) {
        // A null list is ignored, while an empty list clears the rows and still shows the content
        // state.
        list?.let {
            adapter.keyword = keyword
            adapter.setNewData(it)
            requireView().findViewById<ProgressContent>(R.id.progressContent).showContent()
        }
    }

    override fun hideLoading() {
        adapter.loadMoreComplete()
    }

    override fun createPresenter(): SearchPresenter<*, *> {
        return SearchPresenter(RecommendAuthorModel(), this)
    }

    private fun initViews() {
        requireView().findViewById<LoadingView>(R.id.global_loading_view).setBackgroundColor(Color.WHITE)
        requireView().findViewById<LinearLayout>(R.id.ll_scroll_container)?.setPadding(0, 0, 0, 0)
        requireView().findViewById<LinearLayout>(R.id.ll_scroll_container)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_scroll_container)
                ?.setBackgroundColor(Color.WHITE)
        requireView().findViewById<ProgressContent>(R.id.progressContent)
                ?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
                    override fun onEmptyClick() {
                    }

                    // Retry repeats the stored keyword as a refresh; with an empty keyword, search
                    // does nothing.
                    override fun onErrorClick() {
                        search(keyword, true)
                    }
                })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerItemDecoration(this@TuyereSearchFragment.context!!, 1).apply {
                setDrawable(getThemeDrawable(activity, R.drawable.list_divider_ai_fundflow))
            })
            this.adapter = this@TuyereSearchFragment.adapter
        }
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        // Each load-more request searches the same keyword with refresh false. hideLoading and
        // showNoMore then settle the footer.
        adapter.setOnLoadMoreListener({
            search(keyword, false)
        }, requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }

    override fun showError() {
        requireView().findViewById<ProgressContent>(R.id.progressContent).showError()
    }


    /**
     * Trace: with keyword "a" and key "", the list is cleared and the pending search is cancelled.
     * With key "b", the keyword is stored and a search starts. When both are empty, nothing
     * happens and the list stays as it is.
     */
    fun search(key: String?, refresh: Boolean) {
        if (!TextUtils.isEmpty(this.keyword) && TextUtils.isEmpty(key)) {
            this.keyword = key
            showResult(mutableListOf())
            presenter.cancelSearch()
        } else if (!TextUtils.isEmpty(key)) {
            this.keyword = key
            presenter.search(key, refresh)
        }
    }

    override fun showEmpty() {
        requireView().findViewById<ProgressContent>(R.id.progressContent).showEmpty()
    }

    override fun showContent() {
        requireView().findViewById<ProgressContent>(R.id.progressContent).showContent()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressContent>(R.id.progressContent).showLoadingOverlay()
    }

    override fun showNoMore() {
        adapter.loadMoreEnd()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tuyere_theme_list_fragment, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a recreated view subscribes exactly
        // once.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any Flag event, delivered on the posting thread, reruns the stored keyword as a refresh.
     */
    @Subscribe
    fun onLoginEvent(event: Flag) {
        search(keyword, true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTuyereThemeEvent(event: VipTabItem) {
        // The event's title is passed as the code and its position as the concern status.
        adapter.updateConcern(event.title,event.position)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription lasts from here until onDestroyView. Main-thread events are delivered
        // after this call returns, by which time the adapter has been built.
        EventBus.getDefault().register(this)
        initAdapter()
        initViews()
    }

    override fun showMoreData(list: List<TuyereListData>?) {
        list?.let {
            // Appends a page after the current rows; a null page is ignored.
            adapter.addData(it)
        }
    }
}
