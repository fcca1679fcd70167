/*
 * Shows the paged list of push messages for the intelligent feature. It requests data through
 * IntelligentPresenter, and the presenter answers through the IntelligentView callbacks further
 * down: setData, appendData, stopLoading, showNoMoreData, error and empty states, and so on. The
 * first load runs on first visibility with a loading overlay. Pull-to-refresh reloads without the
 * overlay. An idle scroll that ends near the bottom asks for the next page, and the loadingMore
 * flag blocks repeat requests until stopLoading clears it. Tapping a message maps its msgType to a
 * tracking tag and a page title, then opens the message URL in a web view.
 */
package com.soltetec.newstar.module.message.Intelligent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.message.system.SystemMessageAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult.PushMessageBean
import com.sina.ggt.sensorsdata.SensorsDataHelper

import fc.recycleview.LoadMoreRecycleView

import kotlinx.android.synthetic.main.fragment_system_message.*

/**
 * desc:智能咚咚消息列表页
 */
@NBSInstrumented
class StockMessageFragment : NBLazyFragment<IntelligentPresenter>(), IntelligentView, SystemMessageAdapter.MessageCenterListener {

    // The adapter is created in initRecyclerView, so it is null before onViewCreated. The view
    // callbacks therefore reach it with safe calls.
    private var adapter: SystemMessageAdapter? = null

    // This flag is true from a scroll-triggered page request until stopLoading runs. While it is
    // set, further idle scroll events send no new request.
    private var loadingMore: Boolean = false

    // The footer lives inside the recycler view. This returns null when the fragment has no view
    // or the footer has not been inflated.
    private fun getLoadMoreLayout(): LinearLayout? {
        return view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_push_message)?.findViewById(R.id.load_more_with_loading)
    }

    private fun getNoMoreLayout(): LinearLayout? {
        return view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_push_message)?.findViewById(R.id.ll_no_more_container)
    }

    private fun initProgress() {
        push_message_progress.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
            }

            // Retrying after an error reloads with the overlay. A tap on the empty state does
            // nothing.
            override fun onErrorClick() {
                loadMessages(true)
            }
        })
    }

    private fun initRecyclerView() {
        // This requires the view to exist, which is true when onViewCreated calls it. Calling it
        // earlier throws.
        val recyclerView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_push_message)!!
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        recyclerView.layoutManager = linearLayoutManager
        adapter = SystemMessageAdapter(SystemMessageAdapter.MODE_SHOW_TITLE)
        recyclerView.adapter = adapter
        adapter!!.setMessageCenterListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The recycler view is looked up again on each event, and the method returns if
                // the fragment view is gone by then.
                val push_message = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_push_message) ?: return
                val adapter = push_message.adapter ?: return
                if (loadingMore) {
                    return
                }
                if (adapter.itemCount > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val rvLayout = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisiblePosition = rvLayout.findLastVisibleItemPosition()
                        // Example: with 20 items and the last visible position at 18, 20 − 18 = 2,
                        // so the next page is requested. At position 17 the difference is 3, so
                        // nothing happens.
                        if (adapter.itemCount - lastVisiblePosition <= 2) {
                            requestLoad(isRefresh = false, showLoadProgress = false)
                            loadingMore = true
                        }
                    }
                }
            }
        })
    }

    private fun initRefresh() {
        push_message_refresh.setRefreshHeader(HeaderRefreshView(requireActivity()))
        // The refresh layout's own load-more is turned off because paging is driven by the scroll
        // listener above.
        push_message_refresh.setEnableLoadMore(false)
        push_message_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestLoad(isRefresh = true, showLoadProgress = false)
            }
        })
    }

    // isRefresh picks between reloading the first page and fetching the next one. showLoadProgress
    // is used only for a reload.
    private fun requestLoad(isRefresh: Boolean, showLoadProgress: Boolean) {
        if (isRefresh) {
            loadMessages(showLoadProgress)
        } else {
            loadMore()
        }
    }

    private fun loadMessages(showLoadProgress: Boolean) {
        presenter.refresh(showLoadProgress)
    }

    private fun loadMore() {
        presenter.loadMore()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reports the visibility change to NBS before the base class acts on it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this::class.java.name)
        super.onCreate(savedInstanceState)

        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name) 
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name,"com.soltetec.newstar.module.message.Intelligent.StockMessageFragment", container)
        val view = inflater.inflate(R.layout.fragment_system_message,container,false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name,"com.soltetec.newstar.module.message.Intelligent.StockMessageFragment")
        return view
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name,"com.soltetec.newstar.module.message.Intelligent.StockMessageFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name,"com.soltetec.newstar.module.message.Intelligent.StockMessageFragment")
    }
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name,this.isVisible)
        super.onPause()
    }
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name,"com.soltetec.newstar.module.message.Intelligent.StockMessageFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name,"com.soltetec.newstar.module.message.Intelligent.StockMessageFragment")
    }

    // This first load shows the full loading overlay. Later pull-to-refresh loads pass false and
    // rely on the refresh header instead.
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadMessages(true)
    }

    // The recycler view and adapter are set up first, so that presenter callbacks arriving after
    // this point find an adapter to fill.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initRefresh()
        initProgress()
    }

    override fun appendData(news: List<PushMessageBean>) {
        adapter?.appendNews(news)
    }

    // Hides the "no more" footer while a request is running.
    override fun showLoading() {
        if (getNoMoreLayout() == null) {
            return
        }
        getNoMoreLayout()!!.visibility = View.INVISIBLE
    }

    override fun showErrorState() {
        push_message_progress.showError()
    }

    // This only calls adapter.refresh. The full-page empty view is shown by showRefreshEmptyState
    // instead.
    override fun showEmptyState() {
        adapter?.refresh()
    }

    override fun showRefreshEmptyState() {
        push_message_progress.showEmpty()
    }

    override fun createPresenter(): IntelligentPresenter = IntelligentPresenter(this)

    // Ends the pull-to-refresh animation, clears loadingMore so that scrolling can trigger another
    // page request, and hides the loading footer.
    override fun stopLoading() {
        push_message_refresh.finishRefresh()
        loadingMore = false
        if (getLoadMoreLayout() == null) {
            return
        }
        getLoadMoreLayout()?.visibility = View.INVISIBLE
    }

    override fun showNoMoreData() {
        if (getNoMoreLayout() == null) {
            return
        }
        getNoMoreLayout()?.visibility = View.VISIBLE
    }

    // This does not clear any list data. It only makes the loading footer visible again.
    override fun clearData() {
        if (getLoadMoreLayout() == null) {
            return
        }
        getLoadMoreLayout()?.visibility = View.VISIBLE
    }

    // The list is replaced and scrolled back to the top. If the view is gone, the new data is
    // dropped.
    override fun setData(news: List<PushMessageBean>) {
        val recyclerView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_push_message) ?: return
        adapter?.replaceNews(news)
        recyclerView.scrollToPosition(0)
    }

    override fun onMessageClick(pushMessageBean: PushMessageBean) {
        val tag: String
        val title: String
        // Example: msgType "2" gives the tag night_commentary and its evening title. Any value
        // other than "1" or "2", including null, falls through to the weekly report tag and title.
        when (pushMessageBean.msgType) {
            "1" -> {
                tag = "noon_review"
                title = "午评解读"
            }
            "2" -> {
                tag = "night_commentary"
                title = "超级晚报"
            }
            else -> {
                tag = "optional_weekly_report"
                title = "自选周报"
            }
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_smart_kanpan_result")
            .withParam("tag", tag)
            .track()
        // The message URL and the chosen title are passed to the web view intent built by
        // WebViewIntentHelper.
        requireActivity().startActivity(WebViewIntentHelper.intelligentLookIntent(requireActivity(), pushMessageBean.messageUrl, title))

    }

    // The overlay is shown only on request. A pull-to-refresh already shows the refresh header.
    override fun setRefreshing(showLoadProgress: Boolean) {
        if (showLoadProgress) {
            push_message_progress.showLoadingOverlay()
        }
    }

    override fun hideErrorState() {
        push_message_progress.showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
