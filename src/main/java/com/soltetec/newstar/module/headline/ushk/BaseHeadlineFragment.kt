/*
 * Shows a pull-to-refresh list of stock news and lets a HeadlinePresenter fill it through the
 * public show, refresh and add methods. Fragment arguments are read in onCreateView, so hasLimit
 * and columnCode are set before onViewCreated wires the refresh header, the RecyclerView and the
 * presenter keyword. The first time the page becomes visible it runs a non-pull refresh, and
 * pulling down runs refresh(true). Scrolling near the end requests the next page. The loadingMore
 * flag blocks further requests until stopLoading clears it. With a limit, the list is capped at 20
 * news items and paging stops.
 */
package com.soltetec.newstar.module.headline.ushk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.domain.DomainUtil
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.news.BaseStockNewsPresenter
import com.soltetec.newstar.module.news.StockNewsPresenter
import com.soltetec.newstar.module.showUshkRefreshToast
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.StockNews
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_base_headline.*

@NBSInstrumented
abstract class BaseHeadlineFragment : NBLazyFragment<HeadlinePresenter>(), StockNewsAdapter.NewsActionListener {

    // Read from the "column_code" argument and handed to the presenter as its keyword in
    // onViewCreated.
    private var columnCode: String? = null
    private var name: String? = null

    private var firstVisible = false

    // From the "key_has_limit" argument; when true, addNews caps the list at 20 items, the scroll
    // listener stops paging at 21 adapter items, and the adapter's showLoadMore is set from it.
    private var hasLimit: Boolean = false

    private var adapter: StockNewsAdapter? = null

    abstract fun createAdapter(): StockNewsAdapter?

    open fun createModel(): BaseStockNewsPresenter {
        return StockNewsPresenter()
    }

    // Set right after a loadMore request and cleared only in stopLoading; while it is true the
    // scroll listener ignores scrolling, so one page is never requested twice.
    private var loadingMore: Boolean = false

    // The model comes from createModel, so subclasses choose the data source while the presenter
    // stays the same.
    override fun createPresenter(): HeadlinePresenter {
        return HeadlinePresenter(
            createModel(),
            this
        )
    }

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun getColumnCode(): String? {
        return columnCode
    }

    // Returns null once the view is gone; otherwise it searches inside rv by id, which finds the
    // footer only while the adapter has it attached.
    private fun getLoadMoreLayout(): LinearLayout? {
        return if (rv == null) null
        else rv.findViewById(
            R.id.load_more_with_loading
        )
    }


    private fun getNoMoreLayout(): LinearLayout? = if (rv == null) null else rv.findViewById(
        R.id.ll_no_more_container
    )

    fun hasLimit(): Boolean {
        return hasLimit
    }


    fun showLoading() {
        pc?.showError()
    }

    fun showError() {
        pc?.showEmpty()
    }

    fun showContent() {
        pc?.showContent()
    }

    fun showProgress() {
        pc?.showProgress()
    }

    /**
     * 开始加载更多
     */
    fun showLoadMore() {
        val loadMoreLayout = getLoadMoreLayout() ?: return
        loadMoreLayout.visibility = View.VISIBLE
    }

    /**
     * 停止加载更多
     */
    fun stopLoading() {
        // The flag is cleared before the footer lookup, so paging resumes even when the footer is
        // not on screen.
        resetLoadingMore()
        val loadMoreLayout = getLoadMoreLayout() ?: return
        loadMoreLayout.visibility = View.INVISIBLE
    }

    /**
     * 加载更多完成
     */
    fun showNoMore() {
        val noMoreLayout = getNoMoreLayout() ?: return
        noMoreLayout.visibility = View.VISIBLE
    }

    fun hideNoMore() {
        val noMoreLayout = getNoMoreLayout() ?: return
        noMoreLayout.visibility = View.INVISIBLE
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(requireActivity())
        rv.layoutManager = layoutManager
        // createAdapter must return non-null here, because the result is dereferenced straight
        // away.
        adapter = createAdapter()
        adapter!!.actionListener = this
        adapter!!.showLoadMore = hasLimit
        rv.adapter = adapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skipped while a page is loading, so one idle scroll state cannot start a second
                // request.
                if (rv == null || rv.adapter == null || loadingMore) {
                    return
                }

                // 有条数限制时，列表达到 21 条后不再加载更多
                if (rv.adapter!!.itemCount > 0 &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    (!hasLimit() || rv.adapter!!.itemCount < 21)
                ) {
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (rv.adapter!!.itemCount - lastVisibleItemPosition <= 2) {
                        presenter.loadMore()
                        loadingMore = true
                    }
                }
            }
        })
    }

    private fun initProgressListener() {
        pc?.setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {

            }

            // Retrying from the error state reloads as a plain refresh, not a pull, so no refresh
            // toast appears.
            override fun onErrorClick() {
                presenter.refresh(false)
            }
        })
    }

    private fun resetLoadingMore() {
        loadingMore = false
    }

    fun addNews(itemList: List<StockNews>?) {
        val newsAdapter = adapter ?: return
        if (itemList == null) {
            return
        }
        // Without a limit every page is appended; with one, only the room left under 20 is filled,
        // and a full list drops the page.
        if (!hasLimit) {
            newsAdapter.appendNews(itemList)
        } else {
            // 有条数限制时，最多展示 20 条
            if (newsAdapter.newsList.size < 20) {
                // For example, 15 shown items leave room for 5; an incoming page of 8 is cut to
                // its first 5 and a page of 3 is added whole.
                val lastPosition = 20 - newsAdapter.newsList.size
                if (itemList.size <= lastPosition) {
                    newsAdapter.appendNews(itemList)
                } else {
                    // subList is only a view of itemList, so it is copied into a new list before
                    // being handed to the adapter.
                    val list = ArrayList(itemList.subList(0, lastPosition))
                    newsAdapter.appendNews(list)
                }
            }
        }
    }

    fun clearNews() {
        adapter?.refreshItems()
    }

    // Replaces the whole list and jumps back to the top; the refresh toast, built from the adapter
    // and the new items, appears only when the presenter reports a pull-to-refresh.
    fun refreshNews(itemList: List<StockNews>?) {
        if (itemList == null || adapter == null) {
            return
        }
        if (presenter != null) {
            if (presenter.isPullToRefresh()) {
                showUshkRefreshToast(context, adapter!!, itemList)
            }
        }
        firstVisible = false
        adapter?.setNews(itemList)
        if (rv != null) {
            rv.scrollToPosition(0)
        }
    }

    override fun onSeeMoreClick() {
        activity
    }

    // Opens the article and then tracks the click: newsType "usstock" maps to the US source tag
    // and any other value to the HK one. The tracked URL fills the page-domain template with
    // newsType and the article URL.
    override fun onNewsClick(news: StockNews, newsType: String) {
        startActivity(
            WebViewIntentHelper.usHkArticleIntent(
                activity,
                "资讯",
                newsType,
                news.attribute.url
            )
        )
        val builder = SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("view_article")
            .withParam("source", if (newsType == "usstock") "headline_meigu" else "headline_ganggu")
            .withParam("news_id", news.id)
            .withParam("title", news.title)
            .withParam("url", String.format(DomainUtil.getPageDomain(PageType.RECOMMEND_US_HK_ARTICLE), newsType, news.attribute?.url))
            .withParam("type", "zixun")
            .withParam("publisher_id", news.author?.id)
            .withParam("publisher_name", news.author?.name)
        builder.track()
    }

    // The arguments are read here, before the view exists, so initRecyclerView in onViewCreated
    // already sees the right hasLimit.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment",
            container
        )
        val arguments = arguments
        if (arguments != null) {
            hasLimit = arguments.getBoolean("key_has_limit")
            columnCode = arguments.getString("column_code")
            name = arguments.getString("key_name")
        }
        val inflate = inflater.inflate(R.layout.fragment_base_headline, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment"
        )
        return inflate
    }

    override fun onFirstUserInvisible() {
        super.onFirstUserInvisible()
        firstVisible = false
    }

    // Lazy loading: the first load happens only when the page first becomes visible, not when it
    // is created.
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        firstVisible = true
        presenter.refresh(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setRefreshHeader(RefreshLottieHeader(requireActivity(), "BaseHeadlineFragment"))
        // A pull-to-refresh passes true, so refreshNews can show the refresh toast for it.
        refreshLayout.setOnRefreshListener { presenter.refresh(true) }
        initRecyclerView()
        presenter.setKeyword(columnCode)
        initProgressListener()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing hooks bracket each lifecycle call: a begin call before super and an end call
        // after it.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)

        super.onPause()

    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
