/*
 * Shows the HS300 trend-tracking screen: a period card drawn from the view model's trend info and
 * a quote header fed by event-bus stock events. loadData hands the lazily built HS300 stock to the
 * view model and then triggers its load, while observeViewModel renders each successful
 * TrendTrackInfo into the progress bar, icons, label and shadow colors. Events are subscribed in
 * onVisible and dropped in onInvisible, so header updates arrive only while the fragment is
 * visible. updateQuote keeps only events matching the HS300 quote and derives sign, colors and
 * backgrounds from the formatted change.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.base.framework.callback.onSuccess
import com.soltetec.newstar.databinding.FragmentTrendTrackingNewBinding
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.trendtrack.viewmodel.TrendTrackingViewModel
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.trendtrack.TrendTrackInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColorResource

class TrendTrackingFragment:
    BaseMVVMFragment<TrendTrackingViewModel, FragmentTrendTrackingNewBinding>() {

    companion object {
        fun newInstance(): TrendTrackingFragment = TrendTrackingFragment()
    }

    /**
     * Built by HS300StockSupplier on first access; every later loadData passes the same instance
     * to the view model.
     */
    val stock: Stock by lazy(HS300StockSupplier)

    /**
     * Reference quote that each incoming stock event is compared against.
     */
    private val hs300Quote = SimpleQuote(StockIndex.HS300)

    override fun loadData() {
        super.loadData()
        withViewModel {
            // The stock is handed over before load is triggered.
            setStock(stock)
            load()
        }
    }

    override fun onInvisible(isFirstInvisible: Boolean) {
        super.onInvisible(isFirstInvisible)
        // Pairs with register in onVisible, so events posted while hidden do not reach this
        // fragment.
        unregister()
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        register()
    }

    override fun observeViewModel() {
        withViewModel {
            // Bound to the fragment as lifecycle owner; rendering happens inside onSuccess.
            trendTrackInfo.observe(this@TrendTrackingFragment, Observer<Resource<TrendTrackInfo>> {
                it.onSuccess {
                    // recPosition is read as a fraction: 0.37 gives progress 37, and toInt
                    // truncates, so 0.999 gives 99; a null position becomes zero through orZero.
                    getViewBinding().progressPeriod.progress = (it.data.recPosition.orZero() * 100).toInt()
                    // A null dayCount leaves the previously shown number in place.
                    it.data.dayCount?.let { dayCount ->
                        getViewBinding().tvPeriodNum.text = dayCount.toString()
                    }
                    getViewBinding().progressPeriod.type = it.data.type
                    // A type other than 1 or 2 leaves icons and label unchanged, while
                    // applyShadowColors falls to its else branch.
                    when (it.data.type) {
                        1 -> {
                            getViewBinding().ivPeriod.setImageResource(R.mipmap.bg_trend_tracking_period_up)
                            getViewBinding().ivLine.setImageResource(R.mipmap.ic_trend_tracking_period_line_up)
                            getViewBinding().tvPeriod.text = "上升期"
                        }
                        2 -> {
                            getViewBinding().ivPeriod.setImageResource(R.mipmap.bg_trend_tracking_period_down)
                            getViewBinding().ivLine.setImageResource(R.mipmap.ic_trend_tracking_period_line_down)
                            getViewBinding().tvPeriod.text = "调整期"
                        }
                    }
                    applyShadowColors(it.data.type)
                    // applyStyle runs after the new type has been assigned, and invalidate then
                    // forces a redraw with the new progress and type.
                    getViewBinding().progressPeriod.applyStyle()
                    getViewBinding().progressPeriod.invalidate()
                }
            })
        }
    }

    // Shadow color of the period labels follows the trend type: 1 rising, 2 adjusting.
    private fun applyShadowColors(type: Int?) {
        // A null type takes the else branch as well.
        when (type) {
            1 -> {
                getViewBinding().tvPeriod.setShadowLayer(0F, 1F, 1F, Color.parseColor("#F03E3E"))
                getViewBinding().tvPeriodUnit.setShadowLayer(0F, 1F, 1F, Color.parseColor("#F03E3E"))
                getViewBinding().tvPeriodNum.setShadowLayer(0F, 1F, 1F, Color.parseColor("#F03E3E"))
            }
            2 -> {
                getViewBinding().tvPeriod.setShadowLayer(0F, 1F, 1F, Color.parseColor("#099268"))
                getViewBinding().tvPeriodUnit.setShadowLayer(0F, 1F, 1F, Color.parseColor("#099268"))
                getViewBinding().tvPeriodNum.setShadowLayer(0F, 1F, 1F, Color.parseColor("#099268"))
            }
            else -> {
                getViewBinding().tvPeriod.setShadowLayer(0F, 1F, 1F, Color.parseColor("#495057"))
                getViewBinding().tvPeriodUnit.setShadowLayer(0F, 1F, 1F, Color.parseColor("#495057"))
                getViewBinding().tvPeriodNum.setShadowLayer(0F, 1F, 1F, Color.parseColor("#495057"))
            }
        }
    }

    /**
     * Delivered on the main thread, so updateQuote can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        updateQuote(event)
    }

    private fun updateQuote(event: StockItem) {
        val eventStock = event.stock
        val item = StockConverter.toStockItem(eventStock)
        with(getViewBinding()) {
            // Events for any other stock are ignored.
            if (StockConverter.isSameQuote(hs300Quote, item)) {
                val tick = eventStock.lastPrice
                // A missing preClosePrice falls back through orZero instead of stopping the
                // update.
                val preClosePrice = eventStock.statistics?.preClosePrice
                val percent =
                    QuotationFormatUtil.formatPercent(tick.toFloat(), preClosePrice?.toFloat().orZero(), 2)
                val priceChange =
                    QuotationFormatUtil.formatChange(tick.toFloat(), preClosePrice?.toFloat().orZero(), 2)
                // The sign is read from the formatted change text: a leading "+" gives 1, a
                // leading "-" gives -1, and "--" or an unsigned value gives 0.
                val status: Float = when {
                    priceChange.startsWith("+") -> {
                        1f
                    }
                    priceChange.startsWith("-") -> {
                        -1f
                    }
                    priceChange == "--" -> {
                        0f
                    }
                    else -> {
                        0f
                    }
                }
                quoteName.text = eventStock.name
                // Code and market are joined with a dot.
                quoteCode.text = "${eventStock.code}.${eventStock.market}"
                // status chooses the color resource; the same color then tints index, percent and
                // change.
                val quoteColor = ContextCompat.getColor(quoteIndex.context, QuotationFormatUtil.getQuoteColor(context,  status))
                quoteIndex.text = QuotationFormatUtil.formatPrice(tick, false, 2)
                quotePercent.text = percent
                quoteChange.text = priceChange
                quoteIndex.setTextColor(quoteColor)
                quotePercent.setTextColor(quoteColor)
                quoteChange.setTextColor(quoteColor)
                // Zero selects the flat line and background, a positive status the up pair, and a
                // negative one the down pair.
                when {
                    status == 0f -> {
                        lineIndex.backgroundColorResource = R.color.line_index_flat
                        bgIndex.setBackgroundResource(R.drawable.trend_tracking_bg_flat)
                    }
                    status > 0f -> {
                        lineIndex.backgroundColorResource = R.color.line_index_up
                        bgIndex.setBackgroundResource(R.drawable.trend_tracking_bg_up)
                    }
                    else -> {
                        lineIndex.backgroundColorResource = R.color.line_index_down
                        bgIndex.setBackgroundResource(R.drawable.trend_tracking_bg_down)
                    }
                }
            }
        }
    }
}
