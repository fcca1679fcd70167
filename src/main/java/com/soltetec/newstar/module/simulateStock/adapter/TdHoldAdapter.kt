/*
 * Binds TDHold positions to list rows and shows a live profit and profit rate worked out from the
 * quotes stored by setPrices. convert fills each row and passes the price difference to
 * bindProfitAndRate, which colors the figures and the backhand button. canBackhand counts
 * same-named holds in the adapter data to decide whether the button is enabled. selectedPosition,
 * set from outside, picks the one row that shows its operate container. Both setters only store
 * values, so rows show them only after they are bound again.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.StringUtils
import com.sina.ggt.httpprovider.data.simulateStock.TDHold

class TdHoldAdapter() : BaseQuickAdapter<TDHold, TdHoldAdapter.TDHoldHolder>(R.layout.item_td_hold) {
    //被选中的条目位置
    private var selectedPosition = 0
    /**
     * Latest quote for each kind, where 0.0 means no quote yet; with 0.0 the row shows "--" for
     * profit and rate.
     */
    private var auPrice: Double = 0.0
    private var agPrice: Double = 0.0


    override fun convert(helper: TDHoldHolder, item: TDHold) {
        val resources = mContext.resources

        helper.name.text = toDisplayName(StringUtils.checkStr(item.contractName))
        helper.number.text = StringUtils.formatNumber(item.tradeNum)
        // Fixed at 15dp here so the px size copied to profitRate further down is the same on every
        // bind.
        helper.profit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)

        // Ag open prices show no decimals; everything else shows two.
        if (isAg(item.contractName)) {
            helper.price.text = QuotationFormatUtil.format(item.openPrice.toDouble(), true, 0)
        } else {
            helper.price.text = QuotationFormatUtil.format(item.openPrice.toDouble(), true, 2)
        }
        // Any name without "Ag", even an empty one, is priced with auPrice.
        val price = if (item.contractName.contains("Ag")) agPrice else auPrice
        // With open 100 and quote 103, buyProfit is 3 and sellProfit is -3, so a long row gains as
        // the quote rises and a short row gains as it falls.
        val buyProfit = price - item.openPrice
        val sellProfit = item.openPrice - price
        // bindProfitAndRate sets this color again from the price difference, so that later color
        // is the one shown.
        helper.profitRate.setTextColor(ContextCompat.getColor(mContext, QuotationFormatUtil.getQuoteColor(mContext, item.profit?.toFloat() ?: 0F)))
        // tradeWay 0 is shown as a long row; every other value is shown as short.
        if (item.tradeWay == 0) {
            helper.position.text = "多"
            bindProfitAndRate(helper, item, buyProfit, R.color.common_quote_green, R.drawable.bg_td_operate_sell_backhand_green, resources)
        } else {
            helper.position.text = "空"
            bindProfitAndRate(helper, item, sellProfit, R.color.common_quote_red, R.drawable.bg_td_operate_buy_backhand_red, resources)
        }
        helper.backhand.isEnabled = canBackhand(item.contractName)
        //将盈亏比的字体大小设置为盈亏的字体大小
        helper.profitRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.profit.textSize)
        helper.addOnClickListener(R.id.tv_close_hold)
        helper.addOnClickListener(R.id.tv_backhand)
        helper.addOnClickListener(R.id.tv_quotation)
        helper.addOnClickListener(com.soltetec.uranus.R.id.ll_content_container)
        //默认单选，限制点击下表超出集合范围的下标情况
        if (selectedPosition <= data.size - 1) {
            // The row at selectedPosition shows its operate container and every other row hides
            // it. When the index is out of range, visibility is left as the recycled view had it.
            helper.operateContainer.visibility = if (data.indexOf(item) == selectedPosition) View.VISIBLE else View.GONE
        }
    }

    /**
     * 是否可以进行反手操作
     */
    private fun canBackhand(contractName: String): Boolean {
        // If data is null, backhand stays allowed.
        data?.let {
            var auCount = 0
            var agCount = 0
            for (hold in it) {
                if (hold.contractName == contractName && isAu(contractName)) {
                    auCount++
                }
                if (hold.contractName == contractName && isAg(contractName)) {
                    agCount++
                }
            }
            // Only exactly two rows with this name block the backhand. One row, three or more, or
            // a name with neither substring leaves it allowed.
            if (auCount == 2 && isAu(contractName)) {
                return false
            }
            if (agCount == 2 && isAg(contractName)) {
                return false
            }
        }
        return true
    }

    private fun isAg(contractName: String): Boolean {
        return !TextUtils.isEmpty(contractName) && contractName.contains("Ag")
    }

    private fun isAu(contractName: String): Boolean {
        return !TextUtils.isEmpty(contractName) && contractName.contains("Au")
    }

    /**
     * Every occurrence is replaced, so a name holding both substrings gets both labels.
     */
    private fun toDisplayName(name: String): String {
        return name.replace("Au", "黄金").replace("Ag", "白银")
    }

    /**
     * 绑定盈亏点数，金额，盈亏比
     */
    private fun bindProfitAndRate(helper: TDHoldHolder, item: TDHold, price: Double, colorId: Int, drawable: Int, resources: Resources) {
        helper.profit.setTextColor(ContextCompat.getColor(mContext, QuotationFormatUtil.getQuoteColor(mContext, price.toFloat())))
        helper.profitRate.setTextColor(ContextCompat.getColor(mContext, QuotationFormatUtil.getQuoteColor(mContext, price.toFloat())))
        // canBackhand runs again for each of these lines, and each run is a full pass over data.
        helper.backhand.setTextColor(resources.getColor(if (canBackhand(item.contractName)) colorId else R.color.common_pager_divide_light))
        helper.backhand.background = resources.getDrawable(if (canBackhand(item.contractName)) drawable else R.drawable.bg_td_operate_backhand_enable)

        if (isAg(item.contractName)) {
            // With no Ag quote yet, dashes are shown instead of a profit against zero.
            if (agPrice == 0.0) {
                helper.profit.text = "--"
                helper.profitRate.text = "--"
            } else {
                // Example: open 4000, quote 4036, long, 2 lots gives a difference of 36 and a
                // profit of 72. The rate is 36*2*100/(4000*2*0.09) = 10, shown with two decimals.
                helper.profit.text = NumberFormatUtils.formatRoundedWithZeros(price * item.tradeNum.toDouble())
                helper.profitRate.text = QuotationFormatUtil.format(price * item.tradeNum.toDouble() * 100 / (item.openPrice * 1 * item.tradeNum * 0.09), true, 2) + "%"
            }
        } else {
            if (auPrice == 0.0) {
                helper.profit.text = "--"
                helper.profitRate.text = "--"
            } else {
                // The *100/100 cancels, so the profit is difference*lots*1000. Example: open 300,
                // quote 301, one lot gives 1000, and the rate is 100000/(300*1000*0.08) ≈ 4.17.
                helper.profit.text = NumberFormatUtils.formatRoundedWithZeros(price * item.tradeNum.toDouble() * 1000 * 100 / 100)
                helper.profitRate.text = QuotationFormatUtil.format(price * item.tradeNum.toDouble() * 1000 * 100 / (item.openPrice * 1000 * item.tradeNum * 0.08), true, 2) + "%"
            }
        }
    }

    /**
     * Only stores the index; the adapter has to rebind before the expanded row changes.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setPrices(auPrice: Double, agPrice: Double) {
        this.auPrice = auPrice
        this.agPrice = agPrice
    }

    /**
     * Looks each row view up once when the holder is built, so convert can reuse the fields on
     * every bind.
     */
    class TDHoldHolder(item: View) : BaseViewHolder(item) {
        val operateContainer: LinearLayout = item.findViewById(R.id.ll_operate_container)
        val name: TextView = item.findViewById(R.id.tv_contact_name)
        val position: TextView = item.findViewById(R.id.tv_contact_orientation)
        val number: TextView = item.findViewById(R.id.tv_contact_number)
        val price: TextView = item.findViewById(R.id.tv_contact_price)
        val profit: TextView = item.findViewById(R.id.tv_contact_profit)
        val profitRate: TextView = item.findViewById(R.id.tv_contact_profit_rate)
        val backhand: TextView = item.findViewById(R.id.tv_backhand)
    }
}
