/*
 * Lays out a market quote page from five delegates that are created on first visibility. The
 * delegates are an index strip filled from getHkIndexQuotes, hot-plate and hot-stock lists sharing
 * ll_hot_container, and two RankListFragment sections sharing ll_rank_quote_container. Loading
 * runs through refreshData, once after setup and again for each ShowFlagEvent received while the
 * fragment is on the default EventBus, which is only between onUserVisible and onUserInvisible. A
 * pull-down reaches it only indirectly, through GGRefreshListener posting that event, and each
 * list header opens a full ranking activity and logs an analytics event.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankPlateActivity
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import kotlinx.android.synthetic.main.fragment_quote_list_gg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class GGQuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * All five delegates are assigned only in initDelegates, so touching any of them before
     * onFirstUserVisible throws an uninitialized-property error.
     */
    private lateinit var cybRankDelegate: RankListFragment
    private lateinit var zbbRankDelegate: RankListFragment
    private lateinit var ggStockDelegate: HotStockListFragment
    private lateinit var hyPlateDelegate: HotPlateListFragment
    private lateinit var indexDelegate: IndexQuoteListDelegate

    /**
     * Asks the four list delegates to reload, while the index delegate is left out. finishRefresh
     * runs right after the requests are issued, so the pull header closes without waiting for any
     * response.
     */
    private fun refreshData() {
        hyPlateDelegate.loadData()
        ggStockDelegate.loadData()
        zbbRankDelegate.requestData()
        cybRankDelegate.requestData()
        refresh_layout.finishRefresh()
    }

    private fun initDelegates() {
        indexDelegate = IndexQuoteListDelegate(IndexQuoteListDelegate.getHkIndexQuotes(), "market_ganggu")
        indexDelegate.bindFragmentView(this, ll_top_quote_container)

        // Both hot lists bind into the same ll_hot_container, the plate list first and the stock
        // list second.
        hyPlateDelegate = HotPlateListFragment("热门板块", 2, "market_ganggu")
        hyPlateDelegate.bindFragmentView(this, ll_hot_container)
        // A header tap opens the full ranking screen with title, rankPage and source extras, then
        // logs the click.
        hyPlateDelegate.headerClickListener = {
            requireActivity().startActivity<QuoteRankPlateActivity>(
                "title" to "热门板块",
                "rankPage" to RankCategory.GG_HOT,
                "source" to "market_ganggu"
            )
            SensorsBaseEvent.onEvent("view_topplate_list_HKtab")
        }

        ggStockDelegate = HotStockListFragment("热门港股", 2)
        ggStockDelegate.bindFragmentView(this, ll_hot_container)
        ggStockDelegate.headerClickListener = {
            requireActivity().startActivity<QuoteRankActivity>(
                "title" to "热门港股",
                "rankPage" to QuoteRankPage.GG_HOT,
                "source" to "market_ganggu"
            )
            SensorsBaseEvent.onEvent("view_top_HKstocks_list")
        }

        zbbRankDelegate = RankListFragment(MarketSection.MAIN, false, "market_ganggu")
        zbbRankDelegate.bindFragmentView(this, ll_rank_quote_container)
        // The two listener arguments are ignored, so the screen opened is fixed by the captured
        // MarketSection and QuoteRankPage.
        zbbRankDelegate.headerClickListener = { _, _ ->
            requireActivity().startActivity<QuoteRankActivity>(
                "title" to MarketSection.MAIN.value,
                "rankPage" to QuoteRankPage.GG_ZB,
                "source" to "market_ganggu"
            )
            SensorsBaseEvent.onEvent("view_motherboard_list_list")
        }

        cybRankDelegate = RankListFragment(MarketSection.GEM, false, "market_ganggu")
        cybRankDelegate.bindFragmentView(this, ll_rank_quote_container)
        cybRankDelegate.headerClickListener = { _, _ ->
            requireActivity().startActivity<QuoteRankActivity>(
                "title" to MarketSection.GEM.value,
                "rankPage" to QuoteRankPage.GG_CY,
                "source" to "market_ganggu"
            )
            SensorsBaseEvent.onEvent("view_HKgem_list_list")
        }
    }


    private fun initRefreshLayout() {
        refresh_layout.setRefreshHeader(RefreshLottieHeader(requireContext(), TAG))
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(GGRefreshListener)
    }

    /**
     * Order matters here: the refresh header and all delegates must exist before refreshData
     * touches them, and this setup happens only on the first visibility.
     */
    override fun onFirstUserVisible() {
        initRefreshLayout()
        initDelegates()
        super.onFirstUserVisible()
        refreshData()
    }

    /**
     * Fires for any ShowFlagEvent on the default bus, whatever its flag and whoever posted it. A
     * pull in the other quote fragment therefore also reloads this one while it is registered.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        refreshData()
    }

    /**
     * Unregistering on hide stops reloads while the page is not shown, and the index delegate's
     * own events are paused at the same point.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
        indexDelegate.unregisterEvents()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        indexDelegate.registerEvents()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_quote_list_gg

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "GGQuoteListFragment"
    }

}
