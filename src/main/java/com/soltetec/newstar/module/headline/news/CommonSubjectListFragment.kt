/*
 * Shows a subject's news list in the headline screens. The subject code and an event source travel
 * in the fragment arguments, and the adapter is built from that code. A click opens the news in a
 * web view with the source attached. While the fragment is visible it is registered on the default
 * EventBus, so a NewsRefreshEvent scrolls its list to the top and starts a refresh.
 */
package com.soltetec.newstar.module.headline.news

import com.soltetec.newstar.R
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.module.headline.ushk.BaseHeadlineFragment
import com.soltetec.newstar.module.headline.ushk.StockNewsAdapter
import com.soltetec.newstar.module.news.BaseStockNewsPresenter
import com.soltetec.newstar.module.news.StockNewsPresenter
import com.soltetec.newstar.module.webview.intent.WebViewIntentFactory
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.data.StockNews
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.support.v4.withArguments

/**
 * 头条-栏目新闻 总列表页面
 * 栏目的code 通过 arguments column_code传递
 */
class CommonSubjectListFragment : BaseHeadlineFragment() {

    companion object {

        /**
         * @param subjectCode 专题code
         * @param source 事件来源
         * */
        fun newInstance(subjectCode: String, source: String?): CommonSubjectListFragment {
            // A null source is stored as an empty string, so reading it back never gives null.
            return CommonSubjectListFragment().withArguments(
                "column_code" to subjectCode,
                "source" to source.orEmpty()
            )
        }
    }

    override fun createAdapter(): StockNewsAdapter? {
        // column_code must be present, which newInstance guarantees; without it !! throws.
        return CommonSubjectNewsAdapter(arguments?.getString("column_code")!!)
    }

    override fun createModel(): BaseStockNewsPresenter {
        return StockNewsPresenter()
    }

    override fun onNewsClick(news: StockNews, subjectCode: String) {
        startActivity(
            WebViewIntentFactory.buildIntent(
                requireActivity(), news.id,
                "示例快报", null, "", 0, getColumnCode(), 0, 1, 0,
                news.title, arguments?.getString("source") ?: "", news.author.id, news.author.name
            )
        )
    }

    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        // Both views are looked up on each event, and requireView throws if the fragment has no
        // view at that moment.
        requireView().findViewById<FixedRecycleView>(R.id.rv).smoothScrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Paired with the register call in onUserVisible, so only a visible fragment handles
        // refresh events.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }
}
