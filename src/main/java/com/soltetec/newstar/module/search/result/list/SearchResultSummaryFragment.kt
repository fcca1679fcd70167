/*
 * Shows one search result as three sections (stocks, plates and news), each held by a child list
 * fragment. onViewCreated creates the three children and places them into their containers.
 * updateSearchResult then shows or hides each section's LinearLayout by whether its list has
 * entries, and hands each non-empty list to the matching child. It shows the ProgressContent empty
 * state only when all three sections end up hidden. updateSearchResult relies on onViewCreated
 * having run: before that, every view lookup yields null and every child is null, so the call
 * changes nothing.
 */
package com.soltetec.newstar.module.search.result.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.soltetec.newstar.R
import com.soltetec.newstar.module.search.SearchConfig
import com.soltetec.newstar.module.search.result.main.SearchResultMainFragment
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.search.SearchResult

class SearchResultSummaryFragment : NBBaseFragment<DisposablePresenter<*, *>>() {

    /**
     * Typed by the base list class because the concrete fragment comes from the host's
     * SearchConfig and can vary.
     */
    private var stockFragment: BaseSearchResultListFragment<*>? = null
    private var bkFragment: SearchResultBKFragment? = null
    private var newsFragment: SearchResultNewsFragment? = null

    /**
     * Example: stocks non-empty, plate null and news empty leaves only the stock section visible,
     * and content is shown.
     */
    fun updateSearchResult(searchResult: SearchResult) {
        // The stock list is asserted non-null, so a null list throws here instead of hiding the
        // section.
        if (searchResult.getFDStocks()!!.size > 0) {
            view?.findViewById<LinearLayout>(R.id.ll_stock)?.visibility = View.VISIBLE
            stockFragment?.showSearchResult(searchResult.getFDStocks())
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_stock)?.visibility = View.GONE
        }
        // A null plate list and an empty one both hide the section.
        if (searchResult.plate != null && searchResult.plate!!.isNotEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll_bk)?.visibility = View.VISIBLE
            bkFragment?.showSearchResult(searchResult.plate)
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_bk)?.visibility = View.GONE
        }

        if (searchResult.news != null && searchResult.news!!.isNotEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll_news)?.visibility = View.VISIBLE
            newsFragment?.showSearchResult(searchResult.news)
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_news)?.visibility = View.GONE
        }

        // Reads back the visibilities set just above rather than re-checking the lists. With no
        // view, none of them equals GONE, so the else branch runs, and it is also a no-op.
        if (view?.findViewById<LinearLayout>(R.id.ll_stock)?.visibility == View.GONE && view?.findViewById<LinearLayout>(R.id.ll_bk)?.visibility == View.GONE && view?.findViewById<LinearLayout>(R.id.ll_news)?.visibility == View.GONE) {
            view?.findViewById<ProgressContent>(R.id.progress_content)?.showEmpty()
        } else {
            view?.findViewById<ProgressContent>(R.id.progress_content)?.showContent()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_search_result_summary
    }

    /**
     * Returns the word last recorded by a parent SearchResultMainFragment, or "" under any other
     * parent.
     */
    protected fun getSearchingWord(): String {
        val fragment = parentFragment
        return if (fragment is SearchResultMainFragment) {
            fragment.searchingWord
        } else ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must implement SearchConfig, or this cast throws. The stock list
        // fragment comes from the activity, while the plate and news fragments are always created
        // here.
        stockFragment = (activity as SearchConfig).createResultListFragment()
        bkFragment = SearchResultBKFragment()
        newsFragment = SearchResultNewsFragment()

        // Each child gets its own transaction, and commit() schedules it rather than running it at
        // once.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_stock, stockFragment!!, SearchResultStockFragment::class.java.name)
            .commit()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_bk, bkFragment!!, SearchResultBKFragment::class.java.name)
            .commit()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_news, newsFragment!!, SearchResultNewsFragment::class.java.name)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
