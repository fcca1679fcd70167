/*
 * Shows the summary for one stock taken from the fragment arguments, with a layout that depends on
 * whether the stock has a Hong Kong code. After the base class builds its panel, onViewCreated
 * reads the stock and lets the application fill in its exchange; for Hong Kong codes it replaces
 * the panel with one built with 2 instead of 3. Each onResume redraws from the held stock and
 * registers for StockItem events, which onPause unregisters. A matching event swaps in the new
 * stock and redraws again, so the stock field is the state these paths share.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorneza.FdStockUtils
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.sina.ggt.httpprovider.data.quote.PanKouData
import com.soltetec.newstar.module.quote.getFullPanKou
import com.soltetec.newstar.module.quote.getSimplePanKou
import com.soltetec.newstar.module.quote.getTaggedPanKou
import com.soltetec.newstar.module.quote.getWeekRangePanKou
import com.soltetec.newstar.support.utils.StockConverter
import kotlinx.android.synthetic.main.fragment_pankou_common.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val STOCK = "stock"

/**
 * 港股盘口
 */
class HKPanKouFragment : BaseHKUSPankouFragment() {

    private var stock: Stock? = null
    private var countryImage: ImageView? = null

    /**
     * This runs after the base onViewCreated, so for Hong Kong codes it discards the panel built
     * there. The stock must already be set, because the choice rests on its market code.
     */
    private fun createPankouPanel() {
        if (isHkStock(stock)) {
            pankouPanel = PanKouPanel(parentFragmentManager, common_pankou_layout, 2)
        }
    }

    private fun refreshQuoteData() {
        // Skips drawing when the fragment has no context, since the drawable lookup and the
        // requireContext calls below need one.
        if (context == null) {
            return
        }

        countryImage?.setVisible()
        countryImage?.setImageDrawable(context?.getDrawableCompat(R.mipmap.stock_detail_badge_hk))

        stock?.let {
            val color = if (it.dynaQuotation != null && it.statistics != null) {
                // The price change is scaled by 100. For example, a last price of 10.5 against a
                // previous close of 10.0 gives 50f; when either quote part is missing, 0f is used
                // instead.
                val change = (it.dynaQuotation.lastPrice - it.statistics.preClosePrice).toFloat() * 100f
                getThemeColor(FdStockUtils.getChangeColor(NBApplication.getInstance2(), change))
            } else {
                getThemeColor(FdStockUtils.getChangeColor(NBApplication.getInstance2(), 0f))
            }

            setPriceInfo(
                FdStockUtils.formatClosePrice(it),
                FdStockUtils.formatUpDrop(it),
                FdStockUtils.formatUpDropPercent(it),
                color
            )
            // Hong Kong codes get the simple rows with week-range depth data, and other codes get
            // the tagged rows with the full depth data. The depth data is set on the panel before
            // the rows are pushed.
            val dataList = if (isHkStock(stock)) {
                getSimplePanKou(requireContext(), it).also { _ ->
                    pankouPanel?.setDepthData(getWeekRangePanKou(requireContext(), it) as MutableList<PanKouData>)
                }
            } else {
                getTaggedPanKou(requireContext(), it).also { _ ->
                    pankouPanel?.setDepthData(getFullPanKou(requireContext(), it) as MutableList<PanKouData>)
                }
            }
            setPankouData(dataList)
            pankouPanel?.setStock(it)
        }
    }

    /**
     * 是不是港股
     * @param stock
     */
    fun isHkStock(stock: Stock?): Boolean {
        return StockConverter.isHkCode(stock?.marketCode)
    }


    companion object {
        fun newInstance(stock: Stock): HKPanKouFragment {
            return HKPanKouFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(STOCK, stock)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pankou_common, container, false)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Redrawing before registering covers events missed while paused, since onPause unregisters
     * and nothing is delivered in between.
     */
    override fun onResume() {
        super.onResume()
        refreshQuoteData()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        // Events with index 7 are ignored. Others replace the stock only when their market and
        // market code match the held one.
        if (event.index != 7) {
            stock?.let {
                val eventStock = event.stock
                if (eventStock != null && TextUtils.equals(eventStock.market, it.market) &&
                    TextUtils.equals(eventStock.marketCode, it.marketCode)) {
                    stock = event.stock
                    refreshQuoteData()
                }
            }
        }
    }

    /**
     * The fillStockExchange result replaces the argument stock only when it is non-null. The stock
     * is set before createPankouPanel, which depends on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countryImage = view.findViewById(R.id.img_country)
        stock = arguments?.getParcelable<Stock?>(STOCK)
        NBApplication.getInstance2().fillStockExchange(stock)?.let { stock = it }
        createPankouPanel()
    }
}
