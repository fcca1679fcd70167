/*
 * Lists the T+D trade history in pages of 20 from SimulateTradeApi2.getTradeHistory2, shown by
 * TdHistoryAdapter with a load-more footer and ProgressContent states. page is the shared cursor.
 * It resets to 1 when the tab becomes visible, when the user retries after an error, and on either
 * EventBus event. It only moves forward after a non-empty page arrives, and onLoadMoreRequested
 * fetches whatever page it holds. EventBus registration and the request subscriptions follow the
 * view's lifetime.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelTwo
import com.soltetec.newstar.event.ModelStubF
import com.soltetec.newstar.module.simulateStock.adapter.TdHistoryAdapter
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.TDHistory
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description:T+D 历史
 */
class TDHistoryFragment : NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object Factory {
        fun newInstance(): TDHistoryFragment {
            var findAttentionOptionalFragment = TDHistoryFragment()
            return findAttentionOptionalFragment
        }
    }

    /**
     * The latest request, handed to removeSubscription before the next request starts and to
     * addSubscription after it.
     */
    private var subscription: Subscription? = null
    private lateinit var adapter: TdHistoryAdapter
    /**
     * The API object is created on the first getService call, not when the fragment is
     * constructed.
     */
    private val serviceLazy = lazy { SimulateTradeApi2() }
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressContent: ProgressContent
    /**
     * The 1-based number of the next page to request.
     */
    private var page = 1

    override fun onUserVisible() {
        super.onUserVisible()
        // The list reloads from the first page each time the tab becomes visible.
        page = 1
        loadPage()
    }

    private fun showError() {
        progressContent!!.showError()
    }

    private fun showEmpty() {
        progressContent!!.showEmpty()
    }

    private fun hideProgress() {
        progressContent!!.showContent()
    }

    private fun getService(): SimulateTradeApi2 {
        return serviceLazy.value
    }

    private fun loadPage() {
        // Only the first page shows the full loading overlay; later pages show only the list
        // footer.
        if (page == 1) {
            progressContent.showLoadingOverlay()
        }
        removeSubscription(subscription)
        subscription = getService().getTradeHistory2(page, 20).subscribe(object : ResultSubscriber<Result<MutableList<TDHistory>>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                // The footer is reset, and page is unchanged, so the next load-more asks for the
                // same page again.
                adapter.loadMoreComplete()
                if (page == 1) {
                    showError();
                }
            }

            override fun onNext(result: Result<MutableList<TDHistory>>) {
                //成功
                if (result.isNewSuccess() && null != result.data && result.data.isNotEmpty()) {
                    if (page == 1) {
                        adapter.setNewData(result.data)
                    } else {
                        adapter.addData(result.data)
                    }
                    // page advances only here, after a non-empty success.
                    page++
                    if (result.data.size < 20) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                    hideProgress()
                } else {
                    //失败或无数据
                    if (page == 1) {
                        showEmpty()
                    } else {
                        adapter.loadMoreEnd()
                    }
                }
            }
        })
        addSubscription(subscription)
    }

    private fun initView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recycle_view_td_history)
        progressContent = rootView.findViewById(com.soltetec.uranus.R.id.progress_content)
        adapter = TdHistoryAdapter()
        adapter.setLoadMoreView(LoadMoreFooterView())
        // The fragment itself is the load-more listener, tied to this RecyclerView.
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recyclerView)
        recyclerView.adapter = adapter
        // A tap on the error state reloads from page 1; a tap on the empty state does nothing.
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                page = 1
                loadPage()
            }

            override fun onEmptyClick() {

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Clears the subscriptions collected through addSubscription along with the view.
        removeAllSubscription()
    }

    override fun onLoadMoreRequested() {
        loadPage()
    }

    override fun getLayoutResource() = R.layout.fragment_td_history


    //接受操作事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdOperateEvent(event: EmptyModelTwo) {
        // A trade-operation event reloads from page 1, which replaces the list through setNewData.
        page = 1
        loadPage()
    }

    //接收是否更新data事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdUpdateHistoryEvent(event: ModelStubF) {
        // An update event also restarts at page 1 and replaces the list.
        page = 1
        loadPage()
    }

}
