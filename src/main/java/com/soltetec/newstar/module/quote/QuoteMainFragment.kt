/*
 * Hosts the market tab. Once its view exists, it places a QuoteListFragment in the container and
 * binds a HomeBarDelegate to the title bar. Each time the user sees the page, it refreshes the bar
 * and the red dots. getTabIndex and selectTab forward to the child list, so they need
 * onViewCreated to have run first; before that the lateinit field is unset and any access throws.
 */
package com.soltetec.newstar.module.quote

import android.os.Bundle
import android.view.View

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.HomeBarDelegate
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.quote.quote.quotelist.QuoteListFragment
import com.soltetec.newstar.provider.framework.NBLazyFragment
import kotlinx.android.synthetic.main.fragment_quote_main.*

/**
 * 行情模块
 *  Fragment作为QuoteListFragment的容器出现
 */

class QuoteMainFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private lateinit var quoteListFragment: QuoteListFragment
    private lateinit var barDelegate: HomeBarDelegate

    // replace, not add, so a repeated call swaps out the previous list instead of stacking a
    // second one. commitAllowingStateLoss lets the transaction go through even after the instance
    // state has been saved.
    private fun addQuoteListFragment(){
        quoteListFragment = QuoteListFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_quote_main, quoteListFragment)
            .commitAllowingStateLoss()
    }

    fun getTabIndex(tabName: String): Int? {
        return quoteListFragment.getTabIndex(tabName)
    }

    fun selectTab(index: Int){
        quoteListFragment.setCurrentTab(index)
    }

    // barDelegate is assigned in onViewCreated, so this callback must not run before the view is
    // created.
    override fun onUserVisible() {
        super.onUserVisible()
        barDelegate.requestRefresh()
        RedDotManager.refreshRedDots()
    }

    private fun initBarDelegate() {
        barDelegate = HomeBarDelegate(requireActivity(), -1, 255, false, "market")
        val barContainer = ll_quote_main_title_container
        barDelegate.bindFragmentView(this, barContainer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addQuoteListFragment()
        initBarDelegate()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_main
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
