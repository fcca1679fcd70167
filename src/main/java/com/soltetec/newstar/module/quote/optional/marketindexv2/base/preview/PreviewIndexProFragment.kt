/*
 * Shows a preview of one IndexStock. On view creation it reads the index from saved state or
 * arguments and derives a Quotation from it. It then attaches a PreviewPanKouProFragment and an
 * AvgChartFragment as child fragments, reusing any already registered under their class-name tags.
 * The chart receives a CategoryInfo built from the index, with the previous close looked up
 * through NBApplication. Tapping the root view or the chart opens QuotationDetailActivity for that
 * Quotation.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.base.preview

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.LazyFragment
import com.nortevio.ngt.quotation.data.Quotation
import com.nortevio.stock.chart.AvgChartFragment
import com.nortevio.stock.chart.interaction.IndicatorListener
import com.nortevio.stock.chart.interaction.OnChartClickListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.lorneza.data.Stock
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.uranus.R
import kotlinx.android.synthetic.main.fragment_preview_index_v2.*

/**
 * Description: 指数预览页，展示分时图和盘口，点击进入行情详情
 */
class PreviewIndexProFragment : LazyFragment<BasePresenter<*, *>>(), IndicatorListener, OnChartClickListener, View.OnClickListener {

    // Set in restoreMarketIndex; it stays null when convert() does not yield a Stock, and then
    // taps open nothing.
    private var quotation: Quotation? = null

    private var avgChartFragment: AvgChartFragment? = null
    // Saved in onSaveInstanceState so the same index is shown after the fragment is recreated.
    private var marketIndex: IndexStock? = null

    // Only SH, SZ and CYB map to a StockIndex. Any other IndexStock returns null from the whole
    // method through the inlined let, and so does a null marketIndex; setupAvgChart then adds no
    // chart.
    private fun buildCategoryInfo(): CategoryInfo? {
        return marketIndex?.let {
            val stockMarket: StockIndex = when (it) {
                IndexStock.SH -> {
                    StockIndex.SH
                }
                IndexStock.SZ -> {
                    StockIndex.SZ
                }
                IndexStock.CYB -> {
                    StockIndex.CYB
                }
                else -> {
                    return null
                }
            }

            CategoryInfo().apply {
                this.setMarketCode(stockMarket.stockMarket, stockMarket.stockCode)
                this.exchange = stockMarket.stockExchange
                this.type = 0
                // The cast throws ClassCastException if convert() returns anything other than a
                // Stock.
                val stock = stockMarket.convert() as Stock
                val result = NBApplication.getInstance().fillStockExchange(stock)
                // preClose is set only when the filled stock has statistics with a preClosePrice;
                // otherwise it keeps CategoryInfo's default.
                result?.statistics?.preClosePrice?.let { preClosePrice -> this.preClose = preClosePrice.toFloat() }
            }
        }
    }

    // Copies name, code and market into a new Stock and passes "other" as the third argument;
    // nothing happens while quotation is null.
    private fun openQuotationDetail() {
        quotation?.let {
            val stock = Stock().apply {
                this.name = it.name
                this.symbol = it.code
                this.market = it.market
            }
            startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "other"))
        }
    }

    private fun setupAvgChart() {
        // Looking up by tag first keeps a chart restored by the child FragmentManager after
        // recreation from being added a second time.
        var fragment = childFragmentManager.findFragmentByTag(AvgChartFragment::class.java.simpleName)
        if (fragment == null) {
            val info = buildCategoryInfo()
            if (null != info) {
                fragment = AvgChartFragment.newInstance(info, true)
                FragmentUtils.commitFragment(childFragmentManager, R.id.fl_chart_container, fragment,
                        AvgChartFragment::class.java.simpleName, false, true)
            }
        }
        (fragment as? AvgChartFragment).apply {
            this?.setAvgVolumeVisible(true)
        }.also {
            avgChartFragment = it
        }
        // These listeners are attached on every call, including when the chart fragment itself was
        // restored rather than created here.
        avgChartFragment?.setTouchListener(this)
        avgChartFragment?.onChartEvent(this)
    }

    private fun setupPanKouFragment() {
        var fragment: Fragment? = childFragmentManager.findFragmentByTag(PreviewPanKouProFragment::class.java.simpleName)

        // As with the chart, the tag lookup prevents a duplicate; a new instance is created from
        // marketIndex, which may be null.
        if (fragment == null) {
            fragment = PreviewPanKouProFragment.newInstance(marketIndex)
            FragmentUtils.commitFragment(childFragmentManager, R.id.pankou_container, fragment,
                    PreviewPanKouProFragment::class.java.simpleName, false, true)
        }
    }

    private fun restoreMarketIndex(savedInstanceState: Bundle?) {
        // Saved state wins over arguments, so the value stored in onSaveInstanceState takes
        // precedence after recreation.
        marketIndex = savedInstanceState?.getSerializable(KEY_INDEX) as IndexStock? ?:
                arguments?.getSerializable(KEY_INDEX) as IndexStock?

        marketIndex?.let {
            val stockIndex = it.convert() as? Stock
            stockIndex?.let { stock -> quotation = StockConverter.toQuotation(stock) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_INDEX, marketIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before both setup calls, because they read marketIndex.
        restoreMarketIndex(savedInstanceState)
        setupPanKouFragment()
        setupAvgChart()

        ll_root_view.setOnClickListener(this)
    }

    override fun onIndicatorSelected(lineType: LineType?, name: String?) {

    }

    override fun onTouchStart() {

    }

    override fun onRefresh() {

    }

    override fun getLayoutResource(): Int {
        return com.soltetec.newstar.R.layout.fragment_preview_index_v2
    }

    override fun onPageChanged(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onReset() {

    }

    override fun onRelease() {

    }

    override fun onChartClick(event: MotionEvent?) {
        openQuotationDetail()
    }

    // Flips the requested orientation, so portrait asks for landscape and anything else asks for
    // portrait; the method always returns true.
    override fun isSelectable(currentOrientation: Int): Boolean {
        val orientation = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        activity?.requestedOrientation = orientation

        return true
    }

    override fun onClick(v: View?) {
        openQuotationDetail()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // pankou_container is shown only when the requested orientation equals the portrait value
        // compared here, and hidden for any other value, including null.
        val screenOrientation = activity?.requestedOrientation
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            pankou_container?.visibility = View.VISIBLE
        } else {
            pankou_container?.visibility = View.GONE
        }
    }

    override fun handleBack(): Boolean {

        val orientation = resources.configuration.orientation
        // When the configuration orientation differs from the constant compared here, the back
        // press is consumed and the activity is asked for the portrait value; otherwise default
        // handling runs.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = Configuration.ORIENTATION_PORTRAIT
            return true
        }

        return super.handleBack()
    }

    companion object {
        private const val KEY_INDEX = "KEY_INDEX"

        /**
         * The IndexStock travels in the arguments Bundle under KEY_INDEX, which restoreMarketIndex
         * reads when there is no saved state.
         */
        fun newInstance(marketIndex: IndexStock): PreviewIndexProFragment {
            return PreviewIndexProFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(KEY_INDEX, marketIndex)
                arguments = bundle
            }
        }
    }
}
