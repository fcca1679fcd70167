/*
 * Shows a preview of one market index as a chart, with a pankou child fragment below it. The
 * StockIndex is read from saved state or arguments, and it must be read first, because
 * addPanKouFragment and initChart both use fdMarketIndex. A click on the root view or on the chart
 * opens QuotationDetailActivity for that index. isSelectable and handleBack set the activity's
 * requested orientation, and onConfigurationChanged resizes the chart to match. While the view
 * exists, the fragment is registered on EventBus, and StockItem events that match mStock update
 * the chart's previous close.
 */
package com.soltetec.newstar.module.quote.optional.marketIndex.base.preview

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.stock.chart.AvgChartFragment
import com.nortevio.stock.chart.interaction.IndicatorListener
import com.nortevio.stock.chart.interaction.OnChartClickListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.nortevio.support.core.utils.DisplayUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.QuoteDetailThemes
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.skin.SkinTheme

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviewIndexFragment : NBBaseFragment<DisposablePresenter<*, *>>(), View.OnClickListener, OnChartClickListener, IndicatorListener {

    companion object {
        /**
         * Bundle key for the StockIndex, used by newInstance for the arguments and by
         * readMarketIndex for both saved state and arguments.
         */
        @JvmField
        var indexKey = "KEY_INDEX"

        fun newInstance(marketIndex: StockIndex): PreviewIndexFragment {
            val previewIndexFragment = PreviewIndexFragment()
            val bundle = Bundle()
            bundle.putSerializable(indexKey, marketIndex)
            previewIndexFragment.arguments = bundle
            return previewIndexFragment
        }
    }

    /**
     * 大盘指数的行情
     */
    private lateinit var fdMarketIndex: StockIndex

    /**
     * The Stock form of the index, set in readMarketIndex from whichever of HKIndex, USIndex or
     * Stock convert() returns, and compared against incoming StockItem events.
     */
    private lateinit var mStock: Stock

    /**
     * 实时走势图
     */
    private var avgChartFragment: AvgChartFragment? = null

    /**
     * The chart in fl_chart_container, either found by tag or newly added in initChart; theme
     * changes and previous-close updates are sent to it.
     */
    private var chartFragment: AvgChartFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_preview_index
    }

    override fun onThemeUpdate(theme: SkinTheme?) {
        super.onThemeUpdate(theme)
        QuoteDetailThemes.chartThemes.applyChartTheme(chartFragment, theme)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This reads the orientation the activity requested, which isSelectable and
        // handleBack set, not the current configuration.
        if (activity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // In portrait the pankou is shown and the chart gets the fixed quote_chart_height;
            // otherwise the pankou is hidden and the chart fills the screen height minus 54 dp.
            view?.findViewById<FrameLayout>(R.id.pankou_container)?.visibility = View.VISIBLE
            val container = view?.findViewById<FrameLayout>(R.id.fl_chart_container)
            val params = container?.layoutParams
            params?.height = resources.getDimensionPixelSize(R.dimen.quote_chart_height)
        } else {
            view?.findViewById<FrameLayout>(R.id.pankou_container)?.visibility = View.GONE
            val container = view?.findViewById<FrameLayout>(R.id.fl_chart_container)
            val params = container?.layoutParams
            // For example, a 2000 px screen at density 3 gives 54 dp = 162 px, so the chart
            // becomes 1838 px tall.
            val screenHeight = DisplayUtils.getScreenHeight(context!!)
            params?.height =
                (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54f, resources.displayMetrics)).toInt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        readMarketIndex(savedInstanceState)
        addPanKouFragment()
        initChart()
        requireView().findViewById<LinearLayout>(R.id.ll_root_view).setOnClickListener(this)
    }

    private fun initChart() {
        // Looking the fragment up by tag first means that a chart already restored by the child
        // fragment manager is reused rather than added a second time.
        var avgFragment = childFragmentManager.findFragmentByTag(
            AvgChartFragment::class.java.simpleName
        )
        if (avgFragment == null) {
            val categoryInfo = CategoryInfo()
            fillCategoryInfo(categoryInfo)
            avgFragment = AvgChartFragment.newInstance(categoryInfo, true)
            FragmentUtils.commitFragment(
                childFragmentManager, com.soltetec.uranus.R.id.fl_chart_container, avgFragment,
                AvgChartFragment::class.java.simpleName, false, true
            )
        }
        // Both listeners are set on every call, including on a restored chart, so clicks and
        // touches reach this fragment after recreation.
        chartFragment = avgFragment as AvgChartFragment
        chartFragment!!.setTouchListener(this as IndicatorListener)
        chartFragment!!.onChartEvent(this as OnChartClickListener)
    }

    private fun fillCategoryInfo(categoryInfo: CategoryInfo) {
        categoryInfo.setMarketCode(fdMarketIndex.stockMarket, fdMarketIndex.stockCode)
        categoryInfo.exchange = fdMarketIndex.stockExchange
        // type is 0 only when the index is StockIndex.SH, SZ or CYB, and 1 for every other index.
        categoryInfo.type = if (listOf(StockIndex.SH, StockIndex.SZ, StockIndex.CYB).contains(fdMarketIndex)) {
            0
        } else {
            1
        }
        categoryInfo.isHkUsHsgt = true
        categoryInfo.isUSDetail = false
    }

    /**
     * Interface callbacks that this fragment does not act on.
     */
    override fun onTouchStart() {}

    override fun onRefresh() {}

    override fun onIndicatorSelected(type: LineType?, text: String?) {}

    private fun addPanKouFragment() {
        // The same tag check as in initChart keeps a restored pankou fragment from being added
        // twice.
        if (null == childFragmentManager.findFragmentByTag(PreviewPanKouFragment::class.java.simpleName)) {
            val pankouFragment = PreviewPanKouFragment.newInstance(fdMarketIndex)
            FragmentUtils.commitFragment(
                childFragmentManager, com.soltetec.uranus.R.id.pankou_container, pankouFragment,
                PreviewPanKouFragment::class.java.simpleName, false, true
            )
        }
    }

    // A portrait request switches to landscape, anything else back to portrait
    override fun isSelectable(orientation: Int): Boolean {
        // onConfigurationChanged reads this requested value, not the current configuration, to
        // choose between the two layouts.
        activity!!.requestedOrientation =
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return true
    }

    override fun handleBack(): Boolean {
        // While not in portrait, back only requests portrait and consumes the event; in portrait
        // the base class handles it.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }
        return super.handleBack()
    }

    private fun readMarketIndex(savedInstanceState: Bundle?) {
        // A StockIndex in saved state wins over the arguments; otherwise the arguments written by
        // newInstance must be present.
        val index = savedInstanceState?.getSerializable(indexKey) as StockIndex? ?: arguments!!.getSerializable(
            indexKey
        ) as StockIndex
        fdMarketIndex = index
        val data = index.convert()
        // HK and US indexes are turned into a Stock through StockUtils, while a Stock is used as
        // it stands.
        when (data) {
            is HKIndex -> {
                mStock = StockUtils.createHkStockFromHkIndex(data)
            }
            is USIndex -> {
                mStock = StockUtils.createUsStockFromUsIndex(data)
            }
            is Stock -> {
                mStock = data
            }
        }
    }

    override fun onClick(v: View?) {
        openQuotationDetail()
    }

    override fun onChartClick(event: MotionEvent?) {
        openQuotationDetail()
    }

    private fun openQuotationDetail() {
        // The source label is "meigu_index" for US indexes and "ganggu_index" for every other
        // index, including those that take the Stock branch below.
        val source = if (fdMarketIndex.isUSIndex()) {
            "meigu_index"
        } else {
            "ganggu_index"
        }
        val intent = when {
            fdMarketIndex.isUSIndex() -> QuotationDetailActivity.createParcelableIntent(activity!!, fdMarketIndex.convert() as USIndex, source)
            fdMarketIndex.isHKIndex() -> QuotationDetailActivity.createParcelableIntent(activity!!, fdMarketIndex.convert() as HKIndex, source)
            else -> QuotationDetailActivity.createParcelableIntent(activity!!, fdMarketIndex.convert() as Stock, source)
        }
        startActivity(intent)
    }

    /**
     * Further interface callbacks that this fragment leaves empty.
     */
    override fun onRelease() {}

    override fun onReset() {}

    override fun onPageChanged(index: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onViewCreated, so events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        event.stock?.let { eventStock ->
            if (StockUtils.isSameStock(event, mStock) || StockUtils.isHkMarket(eventStock.marketCode) && mStock.code.contains(eventStock.symbol)) {
                eventStock.statistics?.let {
                    // Only events that carry statistics change the chart; its previous close is
                    // set from preClosePrice.
                    chartFragment?.setPreClose(it.preClosePrice.toFloat())
                }
            }
        }
    }
}
