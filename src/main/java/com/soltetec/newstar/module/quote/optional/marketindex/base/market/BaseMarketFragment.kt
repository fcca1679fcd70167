/*
 * Hosts a ViewPager of market pages for one MarketIndexType, with three dot indicators under it.
 * It posts a MarketIndexEvent on EventBus whenever the selected index changes. newInstance stores
 * the type name as "market_type", onCreateView reads it back, and onViewCreated builds the dots
 * and the pager. Each page selection moves the enabled dot, saves the index on the MarketIndexType
 * so the pager reopens there, and posts the event. onUserVisible posts the current index again.
 */
package com.soltetec.newstar.module.quote.optional.marketIndex.base.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.marketIndex.MarketIndexEvent
import com.soltetec.newstar.module.quote.optional.marketIndex.base.market.adapter.MarketPagerAdapter
import com.soltetec.newstar.module.quote.optional.marketIndex.main.MarketIndexType
import com.soltetec.newstar.provider.framework.NBLazyFragment
import kotlinx.android.synthetic.main.fragment_base_market.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.onPageChangeListener

class BaseMarketFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * Every lookup uses MarketIndexType.find(marketType)!!, so a name with no match throws.
     */
    private var marketType: String? = null
    /**
     * Dot index from 0 to 2, also used by onUserVisible to pick from indexes().
     */
    private var currentPosition = 0

    companion object {
        fun newInstance(marKetIndexTypeBean: MarketIndexType): BaseMarketFragment {
            val bundle = Bundle()
            bundle.putString("market_type", marKetIndexTypeBean.typeName())
            val fragment = BaseMarketFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_base_market, container, false)
        readMarketType()
        return view
    }

    private fun readMarketType() {
        // arguments!! requires the fragment to be created through newInstance.
        marketType = arguments!!.getString("market_type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPagerAndIndicators()
    }

    private fun setupPagerAndIndicators() {
        // Reset because the view and its dots are rebuilt whenever the view is recreated.
        currentPosition = 0
        point_container.removeAllViews()
        // Three dots are built; only the first starts enabled, and each later one gets a left
        // margin for spacing.
        for (i in 0..2) {
            val imageView = ImageView(activity!!)
            imageView.setImageResource(R.drawable.main_index_indicator)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (i != 0) {
                layoutParams.leftMargin = activity!!.resources.getDimensionPixelSize(R.dimen.home_point_margin)
                imageView.isEnabled = false
            }
            imageView.layoutParams = layoutParams
            point_container.addView(imageView)
        }
        val childFragmentManager = childFragmentManager
        view_pager_base_market.adapter = MarketPagerAdapter(childFragmentManager, marketType)
        view_pager_base_market.currentItem = 0
        // With a limit of 2, a three-page pager keeps every page alive.
        view_pager_base_market.offscreenPageLimit = 2
        view_pager_base_market.onPageChangeListener {
            onPageSelected { position ->
                if (point_container.getChildAt(currentPosition) != null) point_container.getChildAt(currentPosition).isEnabled = false
                // Wraps the page index onto the three dots, e.g. position 4 gives dot 1.
                val curPosition = position % 3
                if (point_container.getChildAt(curPosition) != null) point_container.getChildAt(curPosition).isEnabled = true
                currentPosition = curPosition
                // Saved on the shared MarketIndexType so that the assignment below restores the
                // page when the view is rebuilt.
                MarketIndexType.find(marketType)!!
                        .setIndex(position)
                // Uses the raw position, so indexes() must be at least as long as the page count.
                EventBus.getDefault()
                        .post(MarketIndexEvent(MarketIndexType.find(marketType)!!
                                .indexes()[position]))
            }
        }
        val marketIndexType = MarketIndexType.find(marketType)
        //自选界面ViewPager当前选中的index
        view_pager_base_market.currentItem = marketIndexType!!.index()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Uses the wrapped currentPosition, which equals the page position only while there are
        // three or fewer pages.
        EventBus.getDefault()
                .post(MarketIndexEvent(MarketIndexType.find(marketType)!!
                        .indexes()[currentPosition]))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
