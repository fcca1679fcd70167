/*
 * Shows a paged list of articles whose data comes from SignMessagePresenter, which calls back
 * through the SignView methods to replace or append articles, finish loading and show list
 * footers. Loading starts with a reload the first time the fragment becomes visible to the user.
 * After that it runs again on pull-to-refresh, on a click of the progress view's error state, and
 * when an idle scroll ends near the bottom of the list. The isLoadingMore flag is set by the
 * scroll listener and cleared in stopLoading, so only one near-bottom request runs at a time.
 * Stock quote events arrive through EventBus only between onUserVisible and onUserInvisible.
 */
package com.soltetec.newstar.module.message.sign

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.logutil.Logger
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.headline.recommend.ReadCacheManage
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_sign_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class SignMessageFragment : NBLazyFragment<SignMessagePresenter>(), SignView, SignArticleAdapter.MessageCenterListener {

    private var isLoadingMore: Boolean = false//是否正在加载下一页数据
    private var newsAdapter: SignArticleAdapter? = null
    /**
     * True only between onUserVisible and onUserInvisible; onStockEvent drops events while it is
     * false.
     */
    private var isUserVisible: Boolean = false


    /**
     * Looked up inside the RecyclerView by id on every access, so it yields null once the
     * synthetic view reference is gone or the footer row is not attached.
     */
    private val loadMoreLoadingView: LinearLayout?
        get() = if (recycler_view_push_message == null) {
            null
        } else recycler_view_push_message.findViewById<View>(R.id.load_more_with_loading) as LinearLayout?

    private val noMoreContainer: LinearLayout?
        get() = if (recycler_view_push_message == null) {
            null
        } else recycler_view_push_message.findViewById<View>(R.id.ll_no_more_container) as LinearLayout?

    override fun showLoading() {
        push_message_progress.showError()
    }

    override fun hideLoading() {
        push_message_progress.showEmpty()
    }

    override fun showEmpty() {
        push_message_progress.showContent()
    }

    override fun showError() {
        if (loadMoreLoadingView == null) {
            return
        }
        loadMoreLoadingView?.visibility = View.VISIBLE
    }

    override fun onLoadMoreComplete() {
        if (noMoreContainer == null) {
            return
        }
        noMoreContainer?.visibility = View.VISIBLE
    }

    /**
     * Hides the footer with INVISIBLE rather than GONE, so the row keeps its space after a
     * refresh.
     */
    override fun onRefreshComplete() {
        if (noMoreContainer == null) {
            return
        }
        noMoreContainer!!.visibility = View.INVISIBLE
    }

    override fun showArticles(news: List<CommonArticleInfo>) {
        newsAdapter?.appendNews(news)
    }

    /**
     * The presenter gets a SignPresenter and this fragment as its view, so every SignView callback
     * in this class is driven by it.
     */
    override fun createPresenter(): SignMessagePresenter {
        return SignMessagePresenter(SignPresenter(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.soltetec.newstar.module.message.sign.SignMessageFragment", container)
        val mView = inflater.inflate(R.layout.fragment_sign_message, container, false)

        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.soltetec.newstar.module.message.sign.SignMessageFragment")
        return mView
    }
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        fetchNews(true)
    }

    /**
     * Delivered on the main thread because the handler touches the adapter; receiving depends on
     * the register call in onUserVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        if (!isUserVisible){
            return
        }
        // The lookup key joins market and symbol and upper-cases them, e.g. market "sh" and symbol
        // "600000" give "SH600000". Events for stocks the presenter does not hold are ignored.
        if (presenter.getStock((stockEvent.stock.market + stockEvent.stock.symbol).toUpperCase()) != null){
            Logger.debug("stockEvent" + stockEvent.index + stockEvent.stock.getMarket())
            newsAdapter?.updateStockInfo(stockEvent.stock)
            // After one row is updated, the adapter's stock cache is replaced with the presenter's
            // full current set.
            newsAdapter?.cacheStocks(presenter.getStocks())
        }

    }

    /**
     * Stops quote pushes from the presenter and from EventBus together, so a hidden page does not
     * redraw rows. This must stay paired with onUserVisible, or EventBus would see a second
     * register of the same subscriber.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        presenter.unsubscribeStocks()
        isUserVisible = false
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        isUserVisible = true
        presenter.resubscribeStocks()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created in initRecyclerView, so it has to run before any presenter
        // callback that touches newsAdapter.
        initRecyclerView()
        initRefreshLayout()
        initProgressListener()
    }

    private fun initProgressListener() {
        push_message_progress.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                fetchNews(true)
            }

            override fun onEmptyClick() {

            }
        })
    }

    private fun initRecyclerView() {
        recycler_view_push_message.layoutManager = LinearLayoutManager(requireActivity())
        newsAdapter = SignArticleAdapter()
        newsAdapter?.bindToRecyclerView(recycler_view_push_message)
        recycler_view_push_message.adapter = newsAdapter
        // Routes row clicks back to onArticleClick.
        newsAdapter!!.setMessageCenterListener(this)

        recycler_view_push_message.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val loadMoreRecyclerView = recycler_view_push_message ?: return
                val adapter = loadMoreRecyclerView.adapter ?: return
                // A request is already running. The flag stays set until stopLoading clears it.
                if (isLoadingMore) { return }
                if (adapter.itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount = adapter.itemCount

                    // With 20 items and the last visible position at 18, 20 - 18 = 2, so the next
                    // request fires. At position 17 the gap is 3 and nothing happens.
                    if (totalItemCount - lastVisibleItem <= 2) { //距底部不超过2个item时自动加载下一页
                        loadData(false, false)
                        // Set after the call. A callback that runs synchronously inside loadData
                        // therefore cannot clear the flag before this line sets it.
                        isLoadingMore = true
                    }
                }
            }
        })
    }

    private fun initRefreshLayout() {
        push_message_refresh.setRefreshHeader(RefreshLottieHeader(context, SignMessageFragment::class.java.simpleName))
        // The refresh layout's own load-more is turned off because paging is driven by the scroll
        // listener above.
        push_message_refresh.setEnableLoadMore(false)
        push_message_refresh.setOnRefreshListener({
            loadData(true, false)
        })
    }

    override fun showNoMore() {
        newsAdapter?.refresh()
    }

    override fun setRefreshEnabled(showLoadProgress: Boolean) {
        if (showLoadProgress) {
            push_message_progress.showLoadingOverlay()
        }
    }

    /**
     * Ends both the pull-to-refresh animation and any near-bottom request, which re-enables the
     * scroll trigger.
     */
    override fun stopLoading() {
        push_message_refresh.finishRefresh()
        clearLoadingMore()
        if (loadMoreLoadingView == null) {
            return
        }
        loadMoreLoadingView?.visibility = View.INVISIBLE

    }

    private fun loadData(isRefresh: Boolean, showLoadProgress: Boolean) {
        if (isRefresh) {
            fetchNews(showLoadProgress)
        } else {
            presenter.loadFirstPage()
        }
    }

    /**
     * Gives the presenter the set of news ids already opened, filled by markArticleRead through
     * ReadCacheManage.
     */
    override fun getReadCache(): Set<String> {
        return ReadCacheManage.getReadCache(activity)
    }

    private fun clearLoadingMore() {
        isLoadingMore = false
    }

    /**
     * Replaces the adapter's content and jumps to the top. It does nothing once the view is gone.
     */
    override fun appendArticles(news: List<CommonArticleInfo>) {
        recycler_view_push_message?.let {
            newsAdapter?.setNews(news)
            recycler_view_push_message?.scrollToPosition(0)
        }
    }


    /**
     * Records an analytics click with the title, marks the row read, then opens the article in the
     * web view screen.
     */
    override fun onArticleClick(position: Int, info: CommonArticleInfo) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_signmessage_specific")
            .withParam("title", info.title)
            .track()
        // Falls back to the app name string when the title is empty. The result is null if the
        // fragment is detached.
        var shareTitle: String?
        if (!TextUtils.isEmpty(info.title)) {
            shareTitle = info.title
        } else {
            var context = context
            shareTitle = context?.getString(R.string.my_app_name)
        }

        // Runs before startActivity, so the row already shows as read when the user returns.
        markArticleRead(position, info)
        // 跳转到资讯内容详情
        startActivity(WebViewIntentHelper.articleIntentShort(
            activity,
            getString(R.string.label_article),
            info.newsId,
            if (UserHelper.getInstance().isLogin) UserHelper.getInstance().token else "",
            0, 0,
            "0",
            0, shareTitle, "club_sign_massage",
            "",
            ""))
    }



    /**
     * Updates the in-memory item, redraws only that row, and persists the id so later loads
     * through getReadCache also see it as read.
     */
    private fun markArticleRead(position: Int, info: CommonArticleInfo) {
        if (newsAdapter == null)
            return
        info.haveRead = 1
        newsAdapter!!.notifyItemChanged(position)
        ReadCacheManage.markRead(activity, info.newsId)
    }

    private fun fetchNews(showLoadProgress: Boolean) {
        presenter.reload(showLoadProgress)
    }

    /**
     * Performance instrumentation calls surround the super call in this and the following
     * lifecycle methods, so the measured span covers the framework work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.soltetec.newstar.module.message.sign.SignMessageFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.soltetec.newstar.module.message.sign.SignMessageFragment")
    }

    /**
     * Forwarded to the instrumentation before the base class handles it. The lazy base class
     * presumably turns this hint into the onUserVisible and onUserInvisible calls.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.soltetec.newstar.module.message.sign.SignMessageFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.soltetec.newstar.module.message.sign.SignMessageFragment")
    }
}
