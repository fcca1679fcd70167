/*
 * Shows a view pager of market-index pages for one market type. newInstance stores the type under
 * "market_type", onCreateView reads it back, and onViewCreated passes it to
 * MarketIndexPagerAdapter, which builds the pages with the child fragment manager.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.base.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.module.quote.optional.marketindexv2.base.market.pager.MarketIndexPagerAdapter
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.MarketType
import kotlinx.android.synthetic.main.fragment_base_market_v2.*

class BaseMarketProFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private var marketType: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_base_market_v2, container, false)
        // This must run before onViewCreated, because initViewPager passes marketType to the
        // adapter; requireArguments throws if the fragment has no arguments, so create it through
        // newInstance.
        readMarketTypeArgument()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    private fun readMarketTypeArgument() {
        marketType = requireArguments().getString("market_type")
    }

    private fun initViewPager() {
        view_pager_base_market.adapter =
            MarketIndexPagerAdapter(childFragmentManager,marketType)
        view_pager_base_market.currentItem = 0
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        view_pager_base_market.offscreenPageLimit = 3
    }

    /**
     * 构建实例的工厂
     */
    companion object {
        /**
         * 创建实例
         *
         * @param marKetIndexTypeBean argument内容
         */
        fun newInstance(marKetIndexTypeBean: MarketType): BaseMarketProFragment {
            val args = Bundle()
            // This key must match the one readMarketTypeArgument reads.
            args.putString("market_type", marKetIndexTypeBean.market)
            val fragment = BaseMarketProFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
