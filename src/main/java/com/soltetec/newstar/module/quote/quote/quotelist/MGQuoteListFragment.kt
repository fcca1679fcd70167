/*
 * Builds the US-market quote page, whose sections are set up lazily the first time the page is
 * shown to the user. On that first showing it sets up pull-to-refresh, creates six section
 * delegates placed in three containers, and then loads their data. Pulling down posts a
 * ShowFlagEvent on EventBus. While the fragment is visible it is subscribed to that event and
 * reloads every section except the index strip. Clicking the header of the hot-plate, hot-stock or
 * either rank list opens a ranking screen and sends a SensorsData click event.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankPlateActivity
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_quote_list_mg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Every delegate is lateinit and is assigned only in setupDelegates, so reading one before
 * onFirstUserVisible throws UninitializedPropertyAccessException.
 */
class MGQuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * The top index strip. refreshAllData never reloads it; instead it registers and unregisters
     * its events together with the fragment's visibility.
     */
    private lateinit var indexDelegate: IndexQuoteListDelegate

    //ETF板块
    private lateinit var etfStockDelegate: EtfPlateFragment

    //热门板块
    private lateinit var hyPlateDelegate: HotPlateListFragment

    //热门美股
    private lateinit var mgfStockDelegate: HotStockListFragment

    //中概股榜
    private lateinit var zggRankDelegate: RankListFragment

    //科技股榜
    private lateinit var kjgRankDelegate: RankListFragment

    //排序方式
    private val entryListNames = arrayOf("Increase_range_list", "drop_range_list", "volume_list", "PE_ratio_list")

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_list_mg
    }

    /**
     * The order of these calls matters: the refresh layout and the delegates must exist before
     * refreshAllData runs, because refreshAllData calls every delegate except the index strip and
     * then finishes the refresh on refresh_layout.
     */
    override fun onFirstUserVisible() {
        setupRefreshLayout()
        setupDelegates()
        super.onFirstUserVisible()
        refreshAllData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs only between onUserVisible and onUserInvisible, when this fragment is registered. It
     * receives every ShowFlagEvent, including the one this fragment posts on pull-down.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        refreshAllData()
    }

    /**
     * Starts a reload on five sections: loadData on the ETF, plate and hot-stock lists, and
     * requestData on the two rank lists.
     */
    private fun refreshAllData() {
        etfStockDelegate.loadData()
        hyPlateDelegate.loadData()
        mgfStockDelegate.loadData()
        zggRankDelegate.requestData()
        kjgRankDelegate.requestData()
        // Closes the refresh header as soon as the five calls above return.
        refresh_layout.finishRefresh()
    }

    /**
     * Three delegates share ll_hot_container, and the two rank lists share
     * ll_rank_quote_container. Every delegate except the hot-stock list is given the source
     * "market_meigu".
     */
    private fun setupDelegates() {
        indexDelegate = IndexQuoteListDelegate(
            IndexQuoteListDelegate.getUsIndexQuotes(),
            source = "market_meigu")
        indexDelegate.bindFragmentView(this, ll_top_quote_container)

        // The empty listener below means a header click on the ETF section opens nothing and
        // records nothing.
        etfStockDelegate = EtfPlateFragment("ETF板块", source = "market_meigu")
        etfStockDelegate.bindFragmentView(this, ll_hot_container)
        //ETF板块头部点击不做处理
        etfStockDelegate.headerClickListener = {

        }

        hyPlateDelegate = HotPlateListFragment("热门板块", 4, source = "market_meigu")
        hyPlateDelegate.bindFragmentView(this, ll_hot_container)
        //设置热门事件
        hyPlateDelegate.headerClickListener = {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                QuoteRankPlateActivity::class.java,
                arrayOf(
                    "title" to "热门板块",
                    "rankPage" to RankCategory.MG_HOT,
                    "source" to "market_meigu"
                )
            )
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("view_topplate_list_UStab")
                .track()
        }


        mgfStockDelegate = HotStockListFragment("热门美股", 3)
        mgfStockDelegate.bindFragmentView(this, ll_hot_container)
        //设置头点击事件，跳转到热门美股列表
        mgfStockDelegate.headerClickListener = {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                QuoteRankActivity::class.java,
                arrayOf(
                    "title" to "热门美股",
                    "rankPage" to QuoteRankPage.MG_HOT,
                    "source" to "market_meigu"
                )
            )
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("view_top_USstock_list")
                .track()
        }

        // The Chinese-stock rank list, which is RankListFragment with MarketSection.CHINA.
        zggRankDelegate = RankListFragment(MarketSection.CHINA, source = "market_meigu")
        zggRankDelegate.bindFragmentView(this, ll_rank_quote_container)
        // The position picks the sort and the tracking name. The config starts as percent DES,
        // position 0 keeps it, position 1 switches to percent ASC, and any other position keeps
        // DES. For example, position 1 opens MG_ZGG sorted ascending and tracks entry_list_name
        // "drop_range_list".
        zggRankDelegate.headerClickListener = { _, position ->
            //需要判断当前的tab标签
            var rankConfig = RankSortConfig(sortKey = "percent", sortType = SortType2.DES)
            when (position) {
                0 -> {
                    rankConfig.sortKey = "percent"
                    rankConfig.sortType = SortType2.DES
                }
                1 -> {
                    // 又是一种排序方式
                    rankConfig.sortKey = "percent"
                    rankConfig.sortType = SortType2.ASC
                }
            }
            AnkoInternals.internalStartActivity(
                requireActivity(),
                QuoteRankActivity::class.java,
                arrayOf(
                    "title" to "中概股榜",
                    "rankPage" to QuoteRankPage.MG_ZGG,
                    "sortConfig" to rankConfig,
                    "source" to "market_meigu"
                )
            )
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("view_zhonggaistock_UStab")
                .withParam("entry_list_name", entryListNames[position])
                .track()
        }


        // The tech-stock rank list. It is built like the Chinese-stock list but uses
        // MarketSection.TECH and QuoteRankPage.MG_KJG.
        kjgRankDelegate = RankListFragment(MarketSection.TECH, source = "market_meigu")
        kjgRankDelegate.bindFragmentView(this, ll_rank_quote_container)
        // Uses the same mapping as the Chinese-stock header: position 0 gives percent DES,
        // position 1 gives percent ASC, and the tracking name is read from entryListNames at that
        // position.
        kjgRankDelegate.headerClickListener = { _, position ->
            //需要判断当前的tab标签
            var rankConfig = RankSortConfig(sortKey = "percent", sortType = SortType2.DES)
            when (position) {
                0 -> {
                    rankConfig.sortKey = "percent"
                    rankConfig.sortType = SortType2.DES
                }
                1 -> {
                    // 又是一种排序方式
                    rankConfig.sortKey = "percent"
                    rankConfig.sortType = SortType2.ASC
                }
            }
            AnkoInternals.internalStartActivity(
                requireActivity(),
                QuoteRankActivity::class.java,
                arrayOf(
                    "title" to "科技股榜",
                    "rankPage" to QuoteRankPage.MG_KJG,
                    "sortConfig" to rankConfig,
                    "source" to "market_meigu"
                )
            )
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("view_kejistock_UStab")
                .withParam("entry_list_name", entryListNames[position])
                .track()
        }
    }

    private fun setupRefreshLayout() {
        // context!! throws if the fragment is no longer attached when this runs.
        refresh_layout.setRefreshHeader(RefreshLottieHeader(context!!, TAG))
        // Only pull-down is supported; loading more by pulling up is turned off.
        refresh_layout.setEnableLoadMore(false)
        //下拉刷新：埋点并通知各模块刷新
        refresh_layout.setOnRefreshListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("refresh_market_homepage")
                .withParam("refresh_way", "drop_down_refresh")
                .track()
            // Posting the event, rather than calling refreshAllData directly, also reaches any
            // other subscriber to ShowFlagEvent. This fragment then reloads through
            // onRefreshEvent.
            EventBus.getDefault().post(ShowFlagEvent(true))
        }
    }

    /**
     * Unsubscribes both the fragment and the index strip when the page is hidden. This pairs with
     * the registration in onUserVisible.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
        indexDelegate.unregisterEvents()
    }

    /**
     * Subscribes both the fragment and the index strip when the page is shown again. This is
     * undone in onUserInvisible.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        indexDelegate.registerEvents()
    }

    companion object {
        /**
         * Passed to RefreshLottieHeader when the refresh layout is set up.
         */
        private val TAG = "MGQuoteListFragment"
    }
}
