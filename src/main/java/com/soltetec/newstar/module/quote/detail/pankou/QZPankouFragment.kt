/*
 * Shows the quote panel for the Stock passed in its arguments, covering price, change, open,
 * previous close, volume, high, low, contract unit and per-hand size. onViewCreated reads the
 * stock and replaces it with the fillStockExchange result when that is non-null. onResume renders
 * once and then registers with EventBus, and onPause unregisters, so pushes are handled only while
 * the fragment is resumed. Each matching push redraws from the held stock field, and the pushed
 * Stock is used only to match marketCode.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 期指盘口
 */
class QZPankouFragment : NBBaseFragment<DisposablePresenter<*, *>>() {

    /**
     * Null until onViewCreated reads the arguments; while it stays null, updateQuoteViews returns
     * without touching any view.
     */
    private var stock: Stock? = null


    private fun updateQuoteViews() {
        val stock = stock ?: return
        // One color derived from the change is shared by the price, change and change-percent
        // views. Open, high and low get their own colors, and the previous close gets none.
        val color: Int = getThemeColor(
            StockFormatter.getChangeColorDefault(
                NBApplication.getInstance(),
                stock
            )
        )
        // requireView throws IllegalStateException if no view exists. The callers, onResume and
        // main-thread push events, run only after the view is created.
        requireView().findViewById<DinBoldTextView>(R.id.tv_current_price).text =
            StockFormatter.formatLastPriceDefault(stock)
        requireView().findViewById<DinBoldTextView>(R.id.tv_current_price).setTextColor(color)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change).text =
            StockFormatter.formatChangeAmountDefault(stock)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change).setTextColor(color)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).text =
            StockFormatter.formatChangePercentDefault(stock)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).setTextColor(color)

        requireView().findViewById<DinBoldTextView>(R.id.tv_jk).text =
            StockFormatter.formatOpenPriceDefault(stock)
        requireView().findViewById<DinBoldTextView>(R.id.tv_jk).setTextColor(getThemeColor(
            StockFormatter.getOpenPriceColor(
                NBApplication.getInstance(),
                stock
            )
        ))
        requireView().findViewById<DinBoldTextView>(R.id.tv_zs).text =
            StockFormatter.formatPreClosePriceDefault(stock)

        requireView().findViewById<DinBoldTextView>(R.id.tv_cjl).text =
            StockFormatter.formatVolume(stock, 1, false)
        requireView().findViewById<DinBoldTextView>(R.id.tv_zuigao).text =
            StockFormatter.formatHighPriceDefault(stock)
        requireView().findViewById<DinBoldTextView>(R.id.tv_zuigao).setTextColor(
            getThemeColor(
                StockFormatter.getHighPriceColor(
                    NBApplication.getInstance(),
                    stock
                )
            )
        )
        requireView().findViewById<DinBoldTextView>(R.id.tv_zuidi).text =
            StockFormatter.formatLowPriceDefault(stock)
        requireView().findViewById<DinBoldTextView>(R.id.tv_zuidi).setTextColor(
            getThemeColor(
                StockFormatter.getLowPriceColor(
                    NBApplication.getInstance(),
                    stock
                )
            )
        )
        // Unit and per-hand texts are written only when stockDetail is present; otherwise those
        // views keep their current text.
        if (stock.stockDetail != null) {

            // Markets are matched case-insensitively. For example, market "hkex" with contractUnit
            // 50 gives "50港元/点" and a price unit of "点", "COMEX" gives "50盎司" with "美元/盎司", and
            // any other market, such as "CME", gives "50美元/点" with "点".
            when {
                "HK".equals(stock.market, ignoreCase = true)
                        || "HKEX".equals(stock.market, ignoreCase = true)
                        || "HKSE".equals(
                    stock.market,
                    ignoreCase = true
                )
                        || "FHSI".equals(stock.market, ignoreCase = true) -> {
                    requireView().findViewById<TextView>(R.id.tv_contract_unit).text =
                        String.format(
                            "%s港元/点",
                            stock.stockDetail.contractUnit
                        )
                    requireView().findViewById<TextView>(R.id.tv_cur_price_unit).text =
                        "点"
                }
                "COMEX".equals(stock.market, ignoreCase = true) -> {
                    requireView().findViewById<TextView>(R.id.tv_contract_unit).text =
                        String.format(
                            "%s盎司",
                            stock.stockDetail.contractUnit
                        )
                    requireView().findViewById<TextView>(R.id.tv_cur_price_unit).text =
                        "美元/盎司"
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tv_contract_unit).text =
                        String.format(
                            "%s美元/点",
                            stock.stockDetail.contractUnit
                        )
                    requireView().findViewById<TextView>(R.id.tv_cur_price_unit).text =
                        "点"
                }
            }

            requireView().findViewById<DinBoldTextView>(R.id.tv_perhand).text =
                stock.stockDetail.perHand
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pankou_qz, container, false)
    }

    /**
     * Rendering happens before registering, so the panel is filled even if no push arrives.
     * Pairing register here with unregister in onPause keeps the fragment registered at most once,
     * since EventBus throws when an already registered subscriber registers again.
     */
    override fun onResume() {
        super.onResume()
        updateQuoteViews()
        EventBus.getDefault().register(this@QZPankouFragment)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this@QZPankouFragment)
    }

    /**
     * 接收行情推送
     *
     * @param stockItem
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockItem: StockItem) {
        // index 为 7 的推送不刷新
        if (stockItem.index == 7) {
            return
        }
        // Refreshes only when both the held stock and the pushed stock exist and their marketCode
        // values match. TextUtils.equals also counts two null codes as equal. The subscription
        // runs on the main thread, so views are updated there.
        stock?.let {
            stockItem?.stock?.let {
                if (TextUtils.equals(it.marketCode, stock?.marketCode)) {
                    updateQuoteViews()
                }
            }
        }
    }


    /**
     * This runs before onResume, so the first render sees the stock read from arguments or the
     * stock returned by fillStockExchange.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stock = arguments?.getParcelable(stockArgKey)
        NBApplication.getInstance().fillStockExchange(stock)?.let {
            stock = it
        }
    }

    /**
     * newInstance stores the stock under the same key that onViewCreated reads back, and
     * getStockArgKey exposes that key to other callers.
     */
    companion object {

        private val stockArgKey = "stock"

        fun newInstance(stock: Stock): QZPankouFragment {
            val fragment = QZPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(getStockArgKey(), stock)
            fragment.arguments = bundle
            return fragment
        }

        fun getStockArgKey(): String {
            return stockArgKey
        }
    }
}
