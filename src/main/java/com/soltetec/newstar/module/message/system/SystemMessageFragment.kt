/*
 * Shows push messages in a RecyclerView inside a pull-to-refresh layout and a progress container,
 * and drives SystemMessagePresenter, which calls back through SystemMessageView. The first load
 * runs on the first visibility with a loading overlay, and a pull-to-refresh reloads without the
 * overlay. Scrolling to within two items of the end requests the next page, and loadingMore blocks
 * more requests until stopLoading clears it. The loading and no-more footers are looked up by id
 * inside the RecyclerView on every access, so they can be changed only while those rows are
 * attached. A tap opens either a navigation URL or a tracked article page, depending on dataType.
 */
package com.soltetec.newstar.module.message.system

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.model.ModelHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.ArticleShareType
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_system_message.*

/**
 * 消息中心
 */
@NBSInstrumented
class SystemMessageFragment : NBLazyFragment<SystemMessagePresenter>(), SystemMessageView, SystemMessageAdapter.MessageCenterListener {
    // Created in initRecyclerView and null until onViewCreated has run.
    private var adapter: SystemMessageAdapter ? = null
    // Set after loadMore is requested and cleared in stopLoading, and while it is true, scroll
    // events do not request another page.
    private var loadingMore: Boolean = false
    // Looked up on every read, and null when the footer row is not laid out or the view is gone.
    private val loadingView: LinearLayout?
        get() = recycler_view_push_message?.findViewById<LinearLayout?>(com.soltetec.newstar.R.id.load_more_with_loading)
    private val noMoreView: LinearLayout?
        get() = recycler_view_push_message?.findViewById<LinearLayout?>(com.soltetec.newstar.R.id.ll_no_more_container)

    private fun initProgress() {
        // Tapping the empty state does nothing, and tapping the error state reloads with the
        // overlay.
        push_message_progress.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
            }
            override fun onErrorClick() {
                loadMessages(true)
            }
        })
    }

    private fun initRecyclerView() {
        recycler_view_push_message?.layoutManager = LinearLayoutManager(requireActivity())
        adapter = SystemMessageAdapter(SystemMessageAdapter.MODE_SHOW_TITLE)
        recycler_view_push_message!!.adapter = adapter
        // Item taps arrive at onMessageClick on this fragment.
        adapter!!.setMessageCenterListener(this)
        recycler_view_push_message.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycler_view_push_message?.let {
                    val adapter: RecyclerView.Adapter<*>? = it.adapter
                    adapter?.let {
                        if (loadingMore) {
                            return
                        }
                        // Checks only when scrolling settles, not on every scroll frame.
                        if (it.itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            // With 20 items, a last visible position of 18 gives a distance of 2
                            // and loads more, while 17 gives 3 and does not.
                            if (it.itemCount - lastVisibleItemPosition <= 2) {
                                loadData(isRefresh = false, showLoadProgress = false)
                                loadingMore = true
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initRefresh() {
        push_message_refresh.setRefreshHeader(HeaderRefreshView(requireActivity()))
        // The refresh layout's own load-more is off because the scroll listener drives paging.
        push_message_refresh.setEnableLoadMore(false)
        push_message_refresh.setOnRefreshListener {
            // A pull refresh reloads without the progress overlay because the refresh header
            // already shows activity.
            loadData(true, false)
        }
    }


    // true means presenter.refresh and false means presenter.loadMore.
    private fun loadData(isRefresh: Boolean, showLoadProgress: Boolean) {
        if (isRefresh) {
            loadMessages(showLoadProgress)
        } else {
            presenter.loadMore()
        }
    }

    private fun loadMessages(showLoadProgress: Boolean) {
        presenter.refresh(showLoadProgress)
    }

    private fun resetLoadingMore() {
        loadingMore = false
    }

    /**
     * 推送item点击
     */
    override fun onMessageClick(pushMessageBean: PushMessageResult.PushMessageBean) {
        //神策日志上报 -- 查看消息中心特定消息
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_systemmessage_specific")
                .withParam("title", pushMessageBean.messageTitle)
                .track()
        // The title falls back from messageTitle to messageContent, and to this default when both
        // are empty.
        var title = "示例财经"
        if (!TextUtils.isEmpty(pushMessageBean.messageTitle)) {
            title = pushMessageBean.messageTitle
        } else if (!TextUtils.isEmpty(pushMessageBean.messageContent)) {
            title = pushMessageBean.messageContent
        }
        // Type 2 with a URL navigates, type 3 with an id opens an article, and any other type or
        // missing data does nothing.
        if (pushMessageBean.dataType == 2 && pushMessageBean.ext != null && !TextUtils.isEmpty(pushMessageBean.ext?.url)) {
            NavigationHelper.navigateWithSource(requireActivity(), pushMessageBean.ext?.url, title,"system_message")
        }
        if (pushMessageBean.dataType == 3 && pushMessageBean.ext != null && !TextUtils.isEmpty(pushMessageBean.ext?.id)) {
                // Passes the user token only when logged in and an empty string otherwise.
                val intent = WebViewIntentHelper.articleIntentTracked(activity, title, pushMessageBean.ext?.id,
                        if (UserHelper.getInstance().isLogin) UserHelper.getInstance().token else "", 0, 0, pushMessageBean.ext?.columnCode,
                        "", 0, title, "club_system_massage", "", "", "", 1, ArticleShareType.PAY_TYPE)
                startActivity(intent)
        }
    }

    override fun createPresenter(): SystemMessagePresenter {
        return SystemMessagePresenter(ModelHelper(), this)
    }

    override fun showError() {
        push_message_progress.showError()
    }

    override fun showEmpty() {
        push_message_progress.showEmpty()
    }

    override fun hideError() {
        push_message_progress.showContent()
    }

    override fun showLoading() {
        if (loadingView == null) {
            return
        }
        loadingView?.visibility = View.VISIBLE
    }

    override fun showNoMore() {
        if (noMoreView == null) {
            return
        }
        noMoreView?.visibility = View.VISIBLE
    }

    // Sets the no-more footer to INVISIBLE, which keeps its space in the layout.
    override fun hideLoading() {
        if (noMoreView == null) {
            return
        }
        noMoreView!!.visibility = View.INVISIBLE
    }

    override fun appendNews(news: List<PushMessageResult.PushMessageBean>) {
        adapter?.appendNews(news)
    }

    override fun finishRefresh() {
        adapter?.refresh()
    }

    override fun setRefreshEnabled(showLoadProgress: Boolean) {
        // When false, the UI is left unchanged.
        if (showLoadProgress) {
            push_message_progress.showLoadingOverlay()
        }
    }

    override fun replaceNews(news: List<PushMessageResult.PushMessageBean>) {
        // Returns early once the view is gone, so the adapter is not changed and no scroll
        // happens.
        recycler_view_push_message ?: return
        adapter?.replaceNews(news)
        // After the list is replaced, it shows from the top.
        recycler_view_push_message?.scrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(SystemMessageFragment::class.java.name, "com.soltetec.newstar.module.message.system.SystemMessageFragment", container)
        val inflate = inflater.inflate(com.soltetec.newstar.R.layout.fragment_system_message, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(SystemMessageFragment::class.java.name, "com.soltetec.newstar.module.message.system.SystemMessageFragment")
        return inflate
    }

    // The lazy first load runs here with the overlay, not in onViewCreated.
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadMessages(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each init step needs the views inflated by onCreateView.
        initRecyclerView()
        initRefresh()
        initProgress()
    }

    override fun stopLoading() {
        // Ends both the pull refresh and the load-more guard, and the guard is reset even when the
        // footer is not attached.
        push_message_refresh.finishRefresh()
        resetLoadingMore()
        if (loadingView == null) {
            return
        }
        loadingView?.visibility = View.INVISIBLE
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, and fragmentOnCreateEnd closes it afterwards.
        NBSTraceEngine.startTracingInFragment(SystemMessageFragment::class.java.name);
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(SystemMessageFragment::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Reports whether the fragment is visible at the moment it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(SystemMessageFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SystemMessageFragment::class.java.name, "com.soltetec.newstar.module.message.system.SystemMessageFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(SystemMessageFragment::class.java.name, "com.soltetec.newstar.module.message.system.SystemMessageFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SystemMessageFragment::class.java.name, "com.soltetec.newstar.module.message.system.SystemMessageFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(SystemMessageFragment::class.java.name, "com.soltetec.newstar.module.message.system.SystemMessageFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is reported before super applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SystemMessageFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
