/*
 * Shows the quote summary of one market index: last price, change, change percent, amplitude,
 * volume or amount, and rise, fall and flat counts. newInstance stores a StockIndex in the
 * arguments. onViewCreated reads it into marketIndex and builds the lateinit stock from it, then
 * registers with EventBus and opens a socket subscription. StockItem events overwrite stock's
 * quote data and redraw it. PreviewRFDataEvent fills indexZdp and redraws the count widgets.
 * readArguments must run first, because every later method reads stock.
 */
package com.soltetec.newstar.module.quote.optional.marketIndex.base.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.IndexZdp
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.data.Stock
import com.lorneza.StockFormatter
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.detail.ChangeColorHelper
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.httpprovider.data.RFData
import kotlinx.android.synthetic.main.fragment_pankou_preview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 盘口信息
 */
class PreviewPanKouFragment : NBBaseFragment<DisposablePresenter<*, *>>() {
    companion object {
        @JvmField
        var argKey = "KEY_INDEX"
        /**
         * Puts the index into a fresh Bundle as a Serializable under argKey.
         */
        fun newInstance(marketIndex: StockIndex): PreviewPanKouFragment {
            val fragment = PreviewPanKouFragment()
            val bundle = Bundle()
            bundle.putSerializable(argKey, marketIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var marketIndex: StockIndex? = null
    /**
     * At most one of hkIndex and usIndex is set, and updateQuoteUi uses it to choose between
     * hiding the volume row or the amount row.
     */
    private var hkIndex: HKIndex? = null
    private var usIndex: USIndex? = null
    /**
     * Assigned only in readArguments, and only when convert() yields an HKIndex, USIndex or Stock.
     */
    private lateinit var stock: Stock
    private var stockSubscription: SubscriberRegistry? = null
    private var indexZdp: IndexZdp? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pankou_preview, container, false)
    }
    private fun readArguments(savedInstanceState: Bundle?) {
        // A value in savedInstanceState wins over the arguments, and the arguments!! fallback
        // throws if the fragment has no arguments.
        val savedMarketIndex = savedInstanceState?.getSerializable(PreviewIndexFragment.indexKey) as StockIndex? ?: arguments!!.getSerializable(PreviewIndexFragment.indexKey) as StockIndex?
        marketIndex = savedMarketIndex
        // HK and US index objects are turned into a Stock through StockUtils, while a plain Stock
        // is used as it is.
        when (val indexData = savedMarketIndex!!.convert()) {
            is HKIndex -> {
                hkIndex = indexData
                stock = StockUtils.createHkStockFromHkIndex(indexData)
            }
            is USIndex -> {
                usIndex = indexData
                stock = StockUtils.createUsStockFromUsIndex(indexData)
            }
            is Stock -> stock = indexData
        }
        // Sets a synthetic view, so this can only run once the layout is inflated, as it is from
        // onViewCreated.
        tv_index_name.text = savedMarketIndex.stockName
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments(savedInstanceState)
        // Registering after readArguments means an incoming event always finds stock assigned.
        EventBus.getDefault().register(this)
        resubscribeQuote()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the registration in onViewCreated, so each view lifetime registers and
        // unregisters once.
        EventBus.getDefault().unregister(this)
        unsubscribeQuote()
    }

    private fun resubscribeQuote() {
        // Any earlier subscription is finished before it is replaced, so repeated calls leave one
        // active subscription.
        stockSubscription?.finishAll()
        stockSubscription = QuoteSocketHelper.subscribeStock(stock)
    }

    private fun unsubscribeQuote() {
        stockSubscription?.finishAll()
    }
    override fun onResume() {
        super.onResume()
        // Redraws from whatever quote data stock holds now, which may be empty before the first
        // event.
        updateQuote(stock)
    }
    private fun updateQuote(stock: Stock) {
        // Each missing field becomes 0.0f; with no dynaQuotation at all, the price shows 0 and the
        // change is measured against preClose alone.
        val staticsData = stock.statistics
        val dynaQuotation = stock.dynaQuotation
        updateQuoteUi(
            dynaQuotation?.lowestPrice?.toFloat() ?: 0.0f,
            staticsData?.preClosePrice?.toFloat() ?: 0.0f,
            dynaQuotation?.lastPrice?.toFloat() ?: 0.0f,
            dynaQuotation?.volume?.toFloat() ?: 0.0f,
            dynaQuotation?.amount?.toFloat() ?: 0.0f,
            dynaQuotation?.highestPrice?.toFloat() ?: 0.0f)
    }
    private fun updateQuoteUi(low: Float, preClose: Float, lastPrice: Float, cjl: Float, cje: Float,
                              high: Float) {

        tv_current_price.text = QuotationFormatUtil.formatPrice(lastPrice.toDouble(), false, 2)
        tv_change.text = QuotationFormatUtil.formatChange(lastPrice, preClose)
        tv_change_percent.text = QuotationFormatUtil.formatChangePercent(lastPrice, preClose, 2)

        // The colour comes from computeChange(lastPrice, preClose), and the same colour is applied
        // to all three price texts.
        val color = ContextCompat.getColor(activity!!, QuotationFormatUtil.getQuoteColor(activity!!, QuotationFormatUtil.computeChange(lastPrice.toDouble(), preClose.toDouble())))
        tv_current_price.setTextColor(color)
        tv_change.setTextColor(color)
        tv_change_percent.setTextColor(color)

        //振幅都是要的
        tv_zf.text = StockFormatter.formatAmplitude(stock)
        //港股指数不显示成交量，美股指数不显示成交额
        when {
            // For an HK index, the volume row is hidden and cjl is multiplied by 1000 into tv_cje:
            // cjl 2.5 is shown as formatAmount(2500.0).
            hkIndex != null -> {
                ll_cjl.visibility = View.GONE
                // A negative value shows the "--股" placeholder instead of a number.
                if (cjl < 0) {
                    tv_cje.text = "--股"
                } else {
                    tv_cje.text = ChangeColorHelper.formatAmount(cjl.toDouble() * 1000)
                }
            }
            // For a US index, the amount row is hidden and cjl is shown in tv_cjl with a 股 suffix.
            usIndex != null -> {
                ll_cje.visibility = View.GONE
                if (cjl < 0) {
                    tv_cjl.text = "--股"
                } else {
                    tv_cjl.text = "${ChangeColorHelper.formatAmount(cjl.toDouble())}股"
                }
            }
            else -> {
                // Both rows are made visible, and their texts are formatted from stock itself
                // instead of the float arguments.
                ll_cjl.visibility = View.VISIBLE
                ll_cje.visibility = View.VISIBLE

                tv_cjl.text = StockFormatter.formatVolumeDefault(stock)
                tv_cje.text = StockFormatter.formatAmountDefault(stock)
            }
        }
    }

    private fun updateRiseFallCount() {
        val data = indexZdp
        // Does nothing until rise and fall data has arrived, or after the fragment has lost its
        // activity or view.
        if (data == null || activity == null || view == null) return
        tv_zjs?.text = data.zhangCount.toString()
        tv_djs?.text = data.dieCount.toString()
        tv_pjs?.text = data.pingCount.toString()
        // The bar gets its values in the order rise, flat, fall, which differs from the order of
        // the text views above.
        pb_rf.values = mutableListOf(data.zhangCount.toFloat(), data.pingCount.toFloat(), data.dieCount.toFloat())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val eventStock = event.stock ?: return
        // An event is skipped only when it is not the same stock and either its market is
        // unsupported or stock.code lacks its symbol.
        if (StockUtils.isSameStock(event, stock).not() && (StockUtils.isSupportedMarket(eventStock.marketCode).not() || stock.code.contains(eventStock.symbol).not())) return
        // Only the quote data is copied, so stock keeps its own identity fields.
        stock.statistics = eventStock.statistics
        stock.dynaQuotation = eventStock.dynaQuotation
        updateQuote(stock)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHKUSRFData(event: PreviewRFDataEvent) {
        // With no marketIndex it returns; otherwise it picks the RFData member that matches the
        // index, and other indices ignore the event.
        when (marketIndex ?: return) {
            StockIndex.SH -> updateRfData(event.rfData().sh)
            StockIndex.SZ -> updateRfData(event.rfData().sz)
            StockIndex.CYB -> updateRfData(event.rfData().cyb)
            StockIndex.DIA -> updateRfData(event.rfData().dji)
            StockIndex.QQQ -> updateRfData(event.rfData().ixic)
            StockIndex.SPY -> updateRfData(event.rfData().inx)
            StockIndex.HSI -> updateRfData(event.rfData().hsi)
            StockIndex.HSCCI -> updateRfData(event.rfData().hscci)
            StockIndex.HSCEI -> updateRfData(event.rfData().hscei)
            else -> Unit
        }
    }

    private fun updateRfData(rfData: RFData?) {
        rfData ?: return
        // Created once and then reused, so later events only overwrite the three counts.
        if (indexZdp === null) {
            indexZdp = IndexZdp()
        }
        indexZdp?.run {
            zhangCount = rfData.rizeCount
            dieCount = rfData.fallCount
            pingCount = rfData.flatCount
        }
        updateRiseFallCount()
    }
}
