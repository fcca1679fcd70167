/*
 * Shows one hot topic's related stocks in a paged list with a header row and keeps their rows
 * updated from quote events. A tap opens either a stock's quote detail or a dialog with its
 * relation reason. The topic id passes from newInstance's arguments into createPresenter.
 * onViewCreated registers with EventBus, builds the views, then asks the presenter for the first
 * page and for quote subscriptions. StockItem events reach onStockEvent on the main thread and go
 * to the adapter until onDestroyView unregisters.
 */
package com.soltetec.newstar.module.quote.hottopic.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.hottopic.StockRelativeDialog
import com.soltetec.newstar.module.quote.hottopic.adapter.HotTopicStockListAdapter
import com.soltetec.newstar.module.quote.hottopic.presenter.TopicStockPresenter
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicStockView
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_hot_topic_detail_tab.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotTopicStockListFragment : NBLazyFragment<TopicStockPresenter>(), HotTopicStockView,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * Exposes the private argument key so callers can read the topic id from the same bundle.
         */
        fun getTopicIdKey() = topicIdKey

        private val topicIdKey = "topic_id_key"

        fun newInstance(id: String): HotTopicStockListFragment {
            return HotTopicStockListFragment().apply {
                arguments = Bundle().apply {
                    putString(getTopicIdKey(), id)
                }
            }
        }
    }

    private lateinit var adapter: HotTopicStockListAdapter

    private lateinit var topicId: String

    override fun getLayoutResource(): Int = R.layout.fragment_hot_topic_detail_tab

    /**
     * Two non-null assertions: a missing bundle or topic id throws; topicId is set here as a side
     * effect.
     */
    override fun createPresenter() =
        TopicStockPresenter(arguments!!.getString(topicIdKey)!!.also { topicId = it }, this)

    private fun initViews() {

        // Both list fragments inflate the same layout; only this one makes the header row visible.
        ll_stock_header.visibility = View.VISIBLE
        adapter = HotTopicStockListAdapter().apply {
            setLoadMoreView(LoadMoreFooterView())
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@HotTopicStockListFragment, recycler_view)
            // Clicks are routed by the id of the tapped child view; position indexes adapter.data,
            // whose items are cast to HotTopicStock.
            setOnItemChildClickListener { adapter, view, position ->
                val stock = adapter.data[position] as HotTopicStock
                when (view.id) {
                    // 神策埋点
                    com.soltetec.uranus.R.id.ll_container -> {
                        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_zhuti_juti_stock")
                            .track()
                        startActivity(QuotationDetailActivity.createParcelableIntent(activity, stock, "other"))
                    }
                    // The detail link opens a dialog titled with the stock name plus a fixed
                    // suffix; a null relDesc is shown as empty text.
                    R.id.tv_detail -> {
                        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_zhuti_link_chakan")
                            .track()
                        StockRelativeDialog(activity!!).apply {
                            setTitle("${stock.name} - 关联原因")
                            val content = stock.relDesc
                            setContent(content.orEmpty())
                        }.show()
                    }
                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter

        // The empty and the error placeholders both act as a retry: show the loading overlay, then
        // ask the presenter to refresh.
        progress_content.setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                progress_content.showLoadingOverlay()
                presenter.refresh()
            }

            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                presenter.refresh()
            }
        })
    }

    override fun showNewData(data: List<HotTopicStock>) {
        adapter.setNewData(data)
    }

    override fun appendData(data: List<HotTopicStock>) {
        adapter.addData(data)
    }

    /**
     * true calls loadMoreEnd, so the footer shows that nothing more will load; false calls
     * loadMoreComplete, allowing another page request on the next scroll to the bottom.
     */
    override fun setLoadMoreFinished(isShow: Boolean) {
        if (isShow) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
    }

    /**
     * The safe call skips the update when the synthetic view lookup returns null, as it does after
     * the view is destroyed.
     */
    override fun showLoading() {
        progress_content?.showLoadingOverlay()
    }

    override fun showError() {
        progress_content?.showError()
    }

    override fun showEmpty() {
        progress_content?.showEmpty()
    }

    override fun showContent() {
        progress_content?.showContent()
    }

    /**
     * Pairs with the register call in onViewCreated; EventBus rejects registering the same
     * subscriber twice, so each created view needs this matching unregister.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadMoreRequested() {
        presenter.loadStocks()
    }

    /**
     * Delivered on the main thread whatever thread posted the StockItem, so the adapter can be
     * touched directly; only the event's stock is passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        adapter.updateStockUpdown(event.stock)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before the adapter is built and stays active until onDestroyView.
        EventBus.getDefault().register(this)
        initViews()
        presenter.loadStocks()
        presenter.subscribeQuotes()
    }

}
