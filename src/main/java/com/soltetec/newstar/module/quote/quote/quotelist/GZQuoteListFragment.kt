/*
 * Lays out a market quote page with two RankListFragment sections, built on first visibility and
 * bound in turn into ll_rank_quote_container. refreshData asks both sections to reload and closes
 * the pull header. It runs once after setup and again for each ShowFlagEvent received between
 * onUserVisible and onUserInvisible, the only window in which the fragment is on the default
 * EventBus. A pull-down reaches it through GZRefreshListener posting that event, and each section
 * header opens the matching ranking activity.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import kotlinx.android.synthetic.main.fragment_gz_quote_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class GZQuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * Assigned only in initDelegates, so any use before onFirstUserVisible throws.
     */
    private lateinit var hzRankDelegate: RankListFragment
    private lateinit var etfRankDelegate: RankListFragment

    /**
     * finishRefresh follows the requests immediately rather than waiting for their results.
     */
    private fun refreshData() {
        hzRankDelegate.requestData()
        etfRankDelegate.requestData()
        refresh_layout.finishRefresh()
    }

    private fun initDelegates() {
        hzRankDelegate = RankListFragment(MarketSection.HZ, true, "market_guzhi")
        hzRankDelegate.bindFragmentView(this, ll_rank_quote_container)
        hzRankDelegate.headerClickListener = { _, _ ->
            requireActivity().startActivity<QuoteRankActivity>(
                "title" to "恒指",
                "rankPage" to QuoteRankPage.GZ_HZ,
                "source" to "market_guzhi"
            )
            SensorsBaseEvent.onEvent("view_HangSengIndex_list_stockindex")
        }
        // Only source is named, so the second constructor argument keeps its default, unlike the
        // HZ section, which passes true.
        etfRankDelegate = RankListFragment(MarketSection.ETF, source = "market_guzhi")
        etfRankDelegate.bindFragmentView(this, ll_rank_quote_container)
        etfRankDelegate.headerClickListener = { _, _ ->
            requireActivity().startActivity<QuoteRankActivity>(
                "title" to "ETF",
                "rankPage" to QuoteRankPage.GZ_ETF,
                "source" to "market_guzhi"
            )
            SensorsBaseEvent.onEvent("view_ETF_list_stockindex")
        }
    }


    private fun initRefreshLayout() {
        refresh_layout.setRefreshHeader(RefreshLottieHeader(requireContext(), TAG))
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(GZRefreshListener)
    }

    /**
     * The delegates and the refresh header are set up before refreshData needs them.
     */
    override fun onFirstUserVisible() {
        initRefreshLayout()
        initDelegates()
        super.onFirstUserVisible()
        refreshData()
    }

    /**
     * Any ShowFlagEvent triggers this, including one posted by GGRefreshListener, as long as this
     * fragment is registered.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        refreshData()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_gz_quote_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "GZQuoteListFragment"
    }

}
