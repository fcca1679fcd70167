/*
 * Runs searches and routes their results into pager pages whose titles and fragments come from the
 * host's SearchConfig. onViewCreated loads the titles, builds the pager adapter and registers on
 * EventBus; onDestroyView unregisters it. search records the keyword and picks a presenter call by
 * the activity's usage. The presenter answers through the SearchResultView callbacks, which fetch
 * page fragments from the adapter's cache and forward lists or empty and error states. Page
 * changes are tracked and broadcast as SearchToken, and PageToken events move the pager.
 */
package com.soltetec.newstar.module.search.result.main

import android.os.Bundle
import android.view.View
import com.soltetec.android.kotlin.ext.view.addOnPageSelectedListener
import com.soltetec.newstar.R
import com.soltetec.newstar.module.search.SearchConfig
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultChatFragment
import com.soltetec.newstar.module.search.result.list.SearchResultSummaryFragment
import com.soltetec.newstar.module.search.token.PageToken
import com.soltetec.newstar.module.search.token.SearchToken
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.sina.ggt.httpprovider.data.search.IndustrySearchBean
import com.sina.ggt.httpprovider.data.search.SearchResult
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_search_result_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts the result tabs in a ViewPager. The tab names and page fragments come from the activity's
 * SearchConfig.
 */
class SearchResultMainFragment : NBLazyFragment<SearchResultPresenter>(), SearchResultView {

    /**
     * Replaced by loadSearchManager before setupViewPager reads its size.
     */
    private var tabTitles = arrayOf("股票", "板块", "资讯")
    /**
     * Indexed by page position in trackTabSwitch and switchToTab, so only positions 0 to 2 are in
     * range.
     */
    private val trackTitles = arrayOf("stock", "plate", "article")
    /**
     * Used only for the INDUSTRY_CHAIN usage, and covers positions 0 and 1.
     */
    private val chainTrackTitles = arrayOf("stock", "cyl")
    private var pagerAdapter: SearchResultPagerAdapter? = null
    /**
     * Written only by search; SearchResultSummaryFragment reads it through its parent.
     */
    var searchingWord: String = ""
        private set

    override fun getLayoutResource(): Int = R.layout.fragment_search_result_main

    /**
     * 执行搜索
     *
     * @param words    搜索词
     */
    private fun requestSearch(type: SearchType, words: String) {
        // Uses a fixed market list; the AI_EXAMINE and CHIP_DISTRIBUTE usages in search pass only
        // "sh,sz" instead.
        presenter.researchByMarket(type, words, 0, 200, "sh,sz,NASDAQ,HKSE,NYSE,AMEX,COMEX,FHSI,HKIDX")
    }

    /**
     * 切换页面时打点
     *
     * @param index 页面序号，从0开始 0:股票 1:板块 2: 资讯
     */
    private fun trackTabSwitch(index: Int) {
        // A hard cast, so a host that is not a SearchActivity throws here. search, by contrast,
        // uses a safe cast.
        val usage: SearchUsage = (activity as SearchActivity).usage
        if (usage == SearchUsage.INDUSTRY_CHAIN) {
            track("switch_Course_Cyl_SearchPage_Tab", "title" to chainTrackTitles[index])
        } else {
            track("switch_search_tab", "title" to trackTitles[index])
        }
    }

    override fun createPresenter(): SearchResultPresenter {
        return SearchResultPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun loadSearchManager() {
        tabTitles = (activity as SearchConfig).tabNames
    }

    private fun setupViewPager() {
        // Built on childFragmentManager, so the pages are children of this fragment.
        pagerAdapter = SearchResultPagerAdapter(childFragmentManager, (activity as SearchConfig))
        view_pager.adapter = pagerAdapter
        // A limit equal to the page count keeps every page alive. With 3 tabs the limit is 3, so
        // fragments cached in the adapter keep their views.
        view_pager.offscreenPageLimit = tabTitles.size

        // A single page hides the tab strip.
        if (tabTitles.size != 1) {
            tab_layout.visibility = View.VISIBLE
            tab_layout.setViewPager(view_pager, tabTitles)
        } else {
            tab_layout.visibility = View.GONE
        }
        // On each selection the switch is tracked and the new index is broadcast as a SearchToken.
        view_pager.addOnPageSelectedListener {
            trackTabSwitch(it)
            EventBus.getDefault().post(SearchToken(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSearchManager()
        setupViewPager()
        // Registered only after the pager exists, because switchToTab drives view_pager.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread since it moves the pager. event.value also indexes trackTitles,
     * so it must be 0 to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchToTab(event: PageToken) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("switch_search_tab")
            .withParam("title", trackTitles[event.value]).track()
        view_pager.setCurrentItem(event.value, true)
    }

    private fun showResult(searchResult: SearchResult) {
        // Results go only to the page that is current. On page 0 the stocks are built from the
        // result's stock list. An empty list shows the empty state and is still passed on to the list.
        when (view_pager.currentItem) {
            0 -> {
                val fdStocks = searchResult.getFDStocks()!!
                if (fdStocks.size == 0) {
                    showSearchEmpty()
                }
                // The page at the current position must be a BaseSearchResultListFragment, or this
                // cast throws.
                val result = pagerAdapter!!.getFragmentByPos(view_pager.currentItem) as BaseSearchResultListFragment<*>
                result.setSource("search_jieguo")
                result.showSearchResult(fdStocks)
            }
            // Pages 1 and 2 get their lists without an emptiness check. Any other current position
            // ignores the result.
            1 -> {
                (pagerAdapter!!.getFragmentByPos(view_pager.currentItem) as BaseSearchResultListFragment<*>).showSearchResult(searchResult.plate)
            }
            2 -> {
                (pagerAdapter!!.getFragmentByPos(view_pager.currentItem) as BaseSearchResultListFragment<*>).showSearchResult(searchResult.news)
            }
        }
    }

    override fun showSearchResult2(searchResult: SearchResult) {
        showResult(searchResult)
    }

    /**
     * Picks the empty state by page type: a summary page gets a fresh SearchResult, a chat page
     * its own empty view, and any other page is cast to the base list.
     */
    private fun showSearchEmpty() {
        val empty = pagerAdapter!!.getFragmentByPos(view_pager.currentItem)
        if (empty is SearchResultSummaryFragment) {
            empty.updateSearchResult(SearchResult())
        } else if (empty is SearchResultChatFragment) {
            empty.showSearchChartEmpty()
        } else {
            (empty as BaseSearchResultListFragment<*>).showSearchEmpty()
        }
    }

    /**
     * Same dispatch as showSearchEmpty but without the chat case, so every non-summary page here
     * must be a base list fragment.
     */
    private fun showSearchError() {
        val empty = pagerAdapter!!.getFragmentByPos(view_pager.currentItem)
        if (empty is SearchResultSummaryFragment) {
            empty.updateSearchResult(SearchResult())
        } else {
            (empty as BaseSearchResultListFragment<*>).showSearchError()
        }
    }

    /**
     * view_pager resolves to null once the view is gone, so late callbacks stop here.
     */
    override fun showIndustryOverview(bean: IndustrySearchBean) {
        view_pager ?: return
        pagerAdapter ?: return
        // The empty check acts on the current page, but the list always goes to page 0. Example:
        // on page 1 with no stocks, page 1 shows empty and page 0 still receives the empty list.
        val fdStocks = bean.getFDStocks()!!.toMutableList()
        if (fdStocks.size == 0) {
            showSearchEmpty()
        }
        // A safe cast, so a page 0 that is not a list fragment ignores the data.
        val pageCharts = pagerAdapter!!.getFragmentByPos(0) as? BaseSearchResultListFragment<*>
        pageCharts?.setSource("")
        pageCharts?.showSearchResult(fdStocks)
    }

    override fun showIndustryDetails(bean: IndustrySearchBean) {
        view_pager ?: return

        // Chains always go to page 1, whatever page is current.
        val pageBlocks: BaseSearchResultListFragment<*> = pagerAdapter?.getFragmentByPos(1) as? BaseSearchResultListFragment<*>
                ?: return
        pageBlocks.showSearchResult(bean.chains)
    }

    override fun showError() {
        showSearchError()
    }

    override fun showEmpty() {
        showSearchEmpty()
    }

    /**
     * 搜索（这里会做记录搜索的上下文searchingWord）
     *
     * @param keyword 要搜索的关键词
     */
    fun search(type: SearchType, keyword: String) {
        // Does nothing until the view exists, and does not record the keyword in that case.
        view_pager ?: return
        searchingWord = keyword
        // Used only by the else branch below.
        val price = if (type == SearchType.SUMMARY) 4 else 30
        // Under any other host only the keyword is recorded and no request is sent.
        val searchActivity = activity as? SearchActivity
        if (searchActivity != null) {
            when (searchActivity.usage) {
                SearchUsage.RESEARCH_SEARCH -> requestSearch(type, keyword)
                SearchUsage.AI_EXAMINE -> presenter.researchByMarket(type, keyword, 0, 200, "sh,sz")
                // The only branch that passes the current page index to the presenter.
                SearchUsage.INDUSTRY_CHAIN -> presenter.searchIndustry(keyword, 0, 200, view_pager.currentItem)
                SearchUsage.CHIP_DISTRIBUTE -> presenter.researchByMarket(type, keyword, 0, 200, "sh,sz")
                else -> presenter.search(type, keyword, 0, price)
            }
        }

    }

    /**
     * 在当前让其进行搜索
     *
     * @param keyword 要搜索的关键词
     */
    fun searchCurrentTab(keyword: String) {
        // The search type comes from the current page's fragment through the adapter.
        search(pagerAdapter!!.getSearchType(view_pager.currentItem), keyword)
    }
}
