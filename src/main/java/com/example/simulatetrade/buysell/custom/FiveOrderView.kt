/*
 * Shows a quote book with five buy levels and five sell levels, plus the latest price, and reports
 * the price text of a tapped level to a listener. The constructor inflates the layout, collects
 * each level's two text views into four lists aligned by index, and registers every row as a click
 * target. updateQuotation and clearQuotation post their work to the view's message queue, then
 * write price text, volume text and colors into those lists and the latest-price views. Every view
 * lookup goes through findCachedView, whose map fills on first use of each id. A tap is dropped
 * unless a listener is set and the row shows a real price.
 */
package com.example.simulatetrade.buysell.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.util.ChartFormatter
import com.nortevio.support.core.utils.DecimalUtils
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.example.simulatetrade.R
import com.lorneza.data.DynaQuotation
import com.soltetec.newstar.base.support.widget.DinBoldTextView

/**
 * Acts as its own click listener for all ten rows, so one onClick dispatches by view id.
 */
class FiveOrderView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Holds the constructor's context, which clearQuotation reads for its color lookups;
     * updateLatestPrice uses getContext() instead.
     */
    private val context: Context? = context
    /**
     * Maps a view id to the view found for it; the map is created on the first findCachedView
     * call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Null until setBuyOrSellOnClickListener is called, so taps before then reach no one.
     */
    private var listener: BuyOrSellListener? = null
    /**
     * Despite the name, indices 0 to 4 of this list receive the buy price text of levels one to
     * five.
     */
    private var buyPercentViews: List<TextView?>? = null
    /**
     * Receives each buy level's volume text, aligned by index with buyPercentViews.
     */
    private var buyPriceViews: List<TextView?>? = null
    /**
     * Receives each sell level's price text, with index 0 being level one.
     */
    private var sellPercentViews: List<TextView?>? = null
    /**
     * Receives each sell level's volume text, aligned by index with sellPercentViews.
     */
    private var sellPriceViews: List<TextView?>? = null
    /**
     * Maps a tapped row to the price view in that same row and forwards its text; an id outside
     * the ten rows matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when {
            id != null && id == R.id.rl_five_buy_one -> {
                handlePercentClick(findCachedView(R.id.tv_buy_one_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_buy_two -> {
                handlePercentClick(findCachedView(R.id.tv_buy_two_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_buy_three -> {
                handlePercentClick(findCachedView(R.id.tv_buy_three_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_buy_four -> {
                handlePercentClick(findCachedView(R.id.tv_buy_four_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_buy_five -> {
                handlePercentClick(findCachedView(R.id.tv_buy_five_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_sell_one -> {
                handlePercentClick(findCachedView(R.id.tv_sell_one_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_sell_two -> {
                handlePercentClick(findCachedView(R.id.tv_sell_two_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_sell_three -> {
                handlePercentClick(findCachedView(R.id.tv_sell_three_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_sell_four -> {
                handlePercentClick(findCachedView(R.id.tv_sell_four_percent) as DinBoldTextView)
            }

            id != null && id == R.id.rl_five_sell_five -> {
                handlePercentClick(findCachedView(R.id.tv_sell_five_percent) as DinBoldTextView)
            }
        }
    }

    init {
        // Inflating must come first, with attachToRoot true, so the layout's children belong to
        // this view; before that, findViewById returns null and the non-null RelativeLayout casts
        // below would throw.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_simulate_five_order, this, true)
        // Building these lists also fills the view cache for every level view, so later updates
        // are answered from the map.
        buyPercentViews = listOf(
            this.findCachedView(R.id.tv_buy_one_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_two_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_three_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_four_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_five_percent) as DinBoldTextView?
        )
        buyPriceViews = listOf(
            this.findCachedView(R.id.tv_buy_one) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_two) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_three) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_four) as DinBoldTextView?,
            this.findCachedView(R.id.tv_buy_five) as DinBoldTextView?
        )
        sellPercentViews = listOf(
            this.findCachedView(R.id.tv_sell_one_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_two_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_three_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_four_percent) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_five_percent) as DinBoldTextView?
        )
        sellPriceViews = listOf(
            this.findCachedView(R.id.tv_sell_one) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_two) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_three) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_four) as DinBoldTextView?,
            this.findCachedView(R.id.tv_sell_five) as DinBoldTextView?
        )
        (this.findCachedView(R.id.rl_five_buy_one) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_buy_two) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_buy_three) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_buy_four) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_buy_five) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_sell_one) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_sell_two) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_sell_three) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_sell_four) as RelativeLayout).setOnClickListener(this)
        (this.findCachedView(R.id.rl_five_sell_five) as RelativeLayout).setOnClickListener(this)
    }

    /**
     * Forwards the displayed price string, such as "12.34", unchanged; empty text, or text
     * containing "--" (which formatPriceText and clearQuotation use for no value), is not
     * forwarded.
     */
    private fun handlePercentClick(tv: TextView) {
        if (!StringUtils.isEmpty(tv.text.toString()) && !tv.text.toString().contains("--")) {
            listener?.onPercentSelected(tv.text.toString())
        }
    }

    /**
     * Posting lets callers invoke this from any thread; the quotation object is read when the
     * posted block runs, not at call time.
     */
    fun updateQuotation(quotation: DynaQuotation?, preClosePrice: Float, changePercent: String) {
        // 在主线程更新UI
        post {
            try {
                // A null quotation or a null buy price list makes !! throw, and the catch below
                // only prints the stack trace. Volumes are read with the price list's indices, so
                // the volume list must be at least as long, and a price list longer than five
                // makes get throw at the sixth entry.
                for (i in quotation?.buyPriceList?.indices!!) {
                    // The price text comes from formatPriceText, and its color comes from
                    // comparing the price with preClosePrice.
                    buyPercentViews?.get(i)?.text = formatPriceText(quotation.buyPriceList[i].toFloat())
                    buyPercentViews?.get(i)?.setTextColor(
                        getPriceColorValue(
                            quotation.buyPriceList[i].toFloat(), preClosePrice
                        )
                    )
                    // The volume passes through formatVolumeText, which divides it by 100 before
                    // formatting.
                    buyPriceViews?.get(i)?.text = formatVolumeText(
                        quotation.buyVolumeList[i].toLong()
                    )
                }

                // The same index alignment rule applies here. quotation is known to be non-null at
                // this point, because the buy loop would already have thrown otherwise.
                for (i in quotation.sellPriceList?.indices!!) {
                    sellPercentViews?.get(i)?.text =
                        formatPriceText(quotation.sellPriceList[i].toFloat()
                        )
                    sellPercentViews?.get(i)?.setTextColor(
                        getPriceColorValue(
                            quotation.sellPriceList[i].toFloat(), preClosePrice
                        )
                    )
                    sellPriceViews?.get(i)?.text = formatVolumeText(
                        quotation.sellVolumeList[i].toLong()
                    )
                }

                // Reached only if both loops finish without throwing; changePercent is shown as
                // given, and its sign characters pick the color.
                updateLatestPrice(quotation.lastPrice.toFloat(), changePercent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateLatestPrice(newPrice: Float, changePercent: String) {
        (findCachedView(R.id.tv_new_num) as DinBoldTextView).text = formatPriceText(newPrice)
        (findCachedView(R.id.tv_new_percent) as DinBoldTextView).text = changePercent
        // "--" must be tested before "-", because "--" also contains "-" and would otherwise take
        // the negative color. For example, "-1.20%" takes the second branch, "+0.50%" the third,
        // and "0.00%" the else branch.
        when {
            changePercent.contains("--") -> {
                (findCachedView(R.id.tv_new_num) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(getContext()!!, R.color.simulate_98A0B3)
                )
                (findCachedView(R.id.tv_new_percent) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(
                        getContext()!!, R.color.simulate_98A0B3
                    )
                )
            }

            changePercent.contains("-") -> {
                (findCachedView(R.id.tv_new_num) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(getContext()!!, R.color.simulate_FF268D5B)
                )
                (findCachedView(R.id.tv_new_percent) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(
                        getContext()!!, R.color.simulate_FF268D5B
                    )
                )
            }

            changePercent.contains("+") -> {
                (findCachedView(R.id.tv_new_num) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(getContext()!!, R.color.simulate_FFCF3231)
                )
                (findCachedView(R.id.tv_new_percent) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(
                        getContext()!!, R.color.simulate_FFCF3231
                    )
                )
            }

            else -> {
                (findCachedView(R.id.tv_new_num) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(getContext()!!, R.color.simulate_98A0B3)
                )
                (findCachedView(R.id.tv_new_percent) as DinBoldTextView).setTextColor(
                    ContextCompat.getColor(
                        getContext()!!, R.color.simulate_98A0B3
                    )
                )
            }
        }
    }

    /**
     * A zero price counts as no quote: 0f gives "--", and any other value goes to
     * DecimalUtils.formatDecimal with 2 as its second argument.
     */
    private fun formatPriceText(price: Float): String {
        return if (price == 0f) "--" else DecimalUtils.formatDecimal(price.toDouble(), 2)
    }

    private fun formatVolumeText(volume: Long): String {
        // Zero volume gives "--"; otherwise the value is divided by 100 first, so 25000 passes
        // 250.0 to ChartFormatter.formatVolume, along with 1 and false.
        return if (volume == 0L) "--" else ChartFormatter.formatVolume(volume.toDouble() / 100, 1,false)
    }

    /**
     * Picks one of three colors by the sign of value alone: below zero, above zero, or exactly
     * zero.
     */
    fun getChangeColor(value: Float): Int {
        return if (value < 0) Color.parseColor("#08AA5C")
        else if (value > 0) Color.parseColor("#E63535") else Color.parseColor("#98A0B3")
    }

    /**
     * A zero price takes the neutral color, matching the "--" that formatPriceText shows for it.
     * Otherwise the sign of price minus preClosePrice decides: 10.5 against 10.0 gives 0.5 and the
     * above-zero color.
     */
    private fun getPriceColorValue(price: Float, preClosePrice: Float): Int {
        return if (price == 0f) Color.parseColor("#98A0B3") else getChangeColor(price - preClosePrice)
    }

    /**
     * Posted like updateQuotation, so a clear queued after an update runs after it on the same
     * queue. The loops walk the lists built in the constructor, which is why the !! on their
     * indices holds.
     */
    fun clearQuotation() {
        // 在主线程清除报价
        post {
            // Every level's price text and volume text become "--", and each price text goes back
            // to one default color.
            for (i in buyPercentViews?.indices!!) {
                buyPercentViews?.get(i)?.text = "--"
                context?.resources?.getColor(R.color.simulate_five_tv_0A1428)?.let {
                    buyPercentViews?.get(i)?.setTextColor(it)
                }
                buyPriceViews?.get(i)?.text = "--"
            }

            for (i in sellPercentViews?.indices!!) {
                sellPercentViews?.get(i)?.text = "--"
                context?.resources?.getColor(R.color.simulate_five_tv_0A1428)?.let {
                    sellPercentViews?.get(i)?.setTextColor(it)
                }
                sellPriceViews?.get(i)?.text = "--"
            }

            (findCachedView(R.id.tv_new_num) as DinBoldTextView).text = "--"
            (findCachedView(R.id.tv_new_percent) as DinBoldTextView).text = "--"
            (findCachedView(R.id.tv_new_num) as DinBoldTextView).setTextColor(
                resources.getColor(R.color.simulate_five_tv_0A1428)
            )
            (findCachedView(R.id.tv_new_percent) as DinBoldTextView).setTextColor(
                resources.getColor(R.color.simulate_five_tv_0A1428)
            )
        }
    }

    /**
     * 设置点击监听
     */
    fun setBuyOrSellOnClickListener(listener: BuyOrSellListener) {
        // Replaces any earlier listener, since only one is kept.
        this.listener = listener
    }

    /**
     * Receives the price text of a tapped level, already filtered by handlePercentClick.
     */
    interface BuyOrSellListener {
        fun onPercentSelected(text: String)
    }

    /**
     * Looks up each id once and reuses the result. A lookup that returned null is stored as null,
     * and because get then yields null, the next call searches again.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var inserted = viewCache?.get(i)
        if (inserted == null) {
            inserted = findViewById(i)
            viewCache?.put(i, inserted)
        }
        return inserted
    }
}
