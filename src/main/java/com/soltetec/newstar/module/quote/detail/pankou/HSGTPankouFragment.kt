/*
 * Shows the summary for one stock passed in the fragment arguments and keeps the panel the base
 * class builds. onResume redraws from the held stock and registers for StockItem events, which
 * onPause unregisters. An event whose stock has the same market code replaces the held stock and
 * triggers a redraw. Drawing writes the three price views with one change color and then pushes
 * ten fixed label rows through setPankouData.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lorneza.FdStockUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.utils.StockFormatter
import com.soltetec.newstar.module.NBApplication
import com.sina.ggt.httpprovider.data.quote.PanKouData
import kotlinx.android.synthetic.main.fragment_pankou_common.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val STOCK = "stock"

/**
 * @desc 沪深港通盘口
 */
class HSGTPankouFragment : BaseHKUSPankouFragment() {

    private var stock: Stock? = null

    /**
     * Does nothing while no stock is held. Unlike setPriceInfo in the base class, this sets the
     * price views directly, using the color that getChangeColorDefault returns for the whole
     * stock.
     */
    private fun refreshPankouData() {
        stock?.let {
            val color = getThemeColor(FdStockUtils.getChangeColorDefault(NBApplication.getInstance2(), it))
            tv_current_price.apply {
                text = FdStockUtils.formatClosePrice(it)
                setTextColor(color)
            }
            tv_change.apply {
                text = FdStockUtils.formatUpDrop(it)
                setTextColor(color)
            }
            tv_change_percent.apply {
                text = FdStockUtils.formatUpDropPercent(it)
                setTextColor(color)
            }

            // The rows are rebuilt on each redraw in this fixed order, with literal labels and
            // values formatted from the current stock.
            val list = ArrayList<PanKouData>().apply {
                add(PanKouData("今开", StockFormatter.formatOpen(it)))
                add(PanKouData("最高", StockFormatter.formatHighest(it)))
                add(PanKouData("成交量", FdStockUtils.formatVolumn(it)))
                add(PanKouData("昨收", StockFormatter.formatPreClose(it)))
                add(PanKouData("最低", StockFormatter.formatLowest(it)))
                add(PanKouData("成交额", StockFormatter.formatAmount(it)))
                add(PanKouData("换手率", StockFormatter.formatTurnoverRate(it)))
                add(PanKouData("市盈率", StockFormatter.formatPeRatio(it)))
                add(PanKouData("总市值", StockFormatter.formatMarketValue(it)))
                add(PanKouData("振幅", StockFormatter.formatAmplitude(it)))
            }

            setPankouData(list)
        }
    }

    companion object {
        fun newInstance(stock: Stock) = HSGTPankouFragment().apply {
            arguments = Bundle().apply {
                putParcelable(STOCK, stock)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        refreshPankouData()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        if (event.index != 7) {
            // An event is ignored when either stock is missing, so a null event stock never
            // replaces the held one.
            if (stock == null || event.stock == null) {
                return
            }
            // A matching marketCode replaces the stock held by this fragment and triggers a redraw.
            if (TextUtils.equals(event.stock?.marketCode, stock?.marketCode)) {
                stock = event.stock
                refreshPankouData()
            }
        }
    }

    /**
     * The argument stock, replaced by the fillStockExchange result when that is non-null, is set
     * here before onResume first draws it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stock = arguments?.getParcelable(STOCK)
        NBApplication.getInstance2().fillStockExchange(stock)?.let { stock = it }
    }
}
