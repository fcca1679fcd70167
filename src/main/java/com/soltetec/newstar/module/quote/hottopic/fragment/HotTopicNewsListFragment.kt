/*
 * Shows one hot topic's news as a paged, clickable list and opens a tapped item in a web view. The
 * topic id travels from newInstance through the arguments bundle into createPresenter, which also
 * stores it in topicId. onViewCreated builds the list and the placeholder, then asks the presenter
 * for the first page. The presenter answers through the HotTopicNewsView callbacks, and scrolling
 * to the footer asks it for the next page.
 */
package com.soltetec.newstar.module.quote.hottopic.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.hottopic.adapter.HotTopicNewsListAdapter
import com.soltetec.newstar.module.quote.hottopic.presenter.TopicNewsPresenter
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicNewsView
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicDetailNewsInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_hot_topic_detail_tab.*

class HotTopicNewsListFragment : NBLazyFragment<TopicNewsPresenter>(), HotTopicNewsView,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {

        /**
         * Exposes the private argument key so callers can read the topic id from the same bundle.
         */
        fun getTopicIdKey() = topicIdKey

        private val topicIdKey = "topic_id_key"

        /**
         * The id is the only argument, and createPresenter depends on it being there.
         */
        fun newInstance(id: String): HotTopicNewsListFragment {
            return HotTopicNewsListFragment().apply {
                arguments = Bundle().apply {
                    putString(getTopicIdKey(), id)
                }
            }
        }
    }

    private lateinit var adapter: HotTopicNewsListAdapter

    private lateinit var topicId: String

    override fun getLayoutResource(): Int = R.layout.fragment_hot_topic_detail_tab

    // Reads the id with two non-null assertions, so a missing bundle or key throws; topicId is
    // assigned here as a side effect and stays unset until this runs.
    override fun createPresenter() =
        TopicNewsPresenter(arguments!!.getString(topicIdKey)!!.also { topicId = it }, this)

    private fun initViews() {

        adapter = HotTopicNewsListAdapter().apply {
            setLoadMoreView(LoadMoreFooterView())
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@HotTopicNewsListFragment, recycler_view)
            // position indexes adapter.data, whose items are cast to HotTopicDetailNewsInfo; the
            // click is tracked first, then the article's id and title go into the web view intent.
            setOnItemClickListener { adapter, _: View, position ->
                // 神策埋点
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_zhuti_juti_news").track()
                val newsItem = adapter.data[position] as HotTopicDetailNewsInfo
                startActivity(
                    WebViewIntentHelper.hotTopicIntent(
                        activity,
                        newsItem.newsId,
                        newsItem.newsTitle
                    )
                )
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(activity, RecyclerView.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.list_divider))
        recycler_view.addItemDecoration(dividerItemDecoration)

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

    override fun showNewData(data: List<HotTopicDetailNewsInfo>) {
        adapter.setNewData(data)
    }

    override fun appendData(data: List<HotTopicDetailNewsInfo>) {
        adapter.addData(data)
    }

    // true calls loadMoreEnd, so the footer reports there is no more data and stops requesting;
    // false calls loadMoreComplete, which closes the current page and lets the next scroll to the
    // bottom request another.
    override fun setLoadMoreFinished(isShow: Boolean) {
        if (isShow) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
    }

    // The safe call skips the update when the synthetic view lookup returns null, as it does once
    // the fragment's view is gone.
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


    // Called by the adapter when the footer scrolls into view.
    override fun onLoadMoreRequested() {
        presenter.loadNews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The first page is requested only after initViews has created the adapter that
        // showNewData writes to.
        presenter.loadNews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
