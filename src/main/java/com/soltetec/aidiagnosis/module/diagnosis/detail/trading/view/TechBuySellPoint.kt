/*
 * Shows a header and at most two technical buy/sell signal rows, switching between the row list, a
 * retry view and a hidden section. The constructor inflates the layout, makes the header title
 * open TradeInfoDialog and seeds two blank rows. Callers then use setData to show real rows, or
 * setDataEmpty to hide the section or show the retry view.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter.TechBuySellAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.dialog.TradeInfoDialog
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import kotlinx.android.synthetic.main.trade_buy_sell_layout.view.*

class TechBuySellPoint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // Called when the retry view set up in setDataEmpty(false) is tapped. If it is null, a retry
    // tap does nothing.
    var onEmptyListener: (() -> Unit)? = null

    private val techAdapter by lazy { TechBuySellAdapter() }

    init {
        // Inflation must run before the synthetic view references below, because they look up
        // children of this layout.
        LayoutInflater.from(context).inflate(R.layout.trade_buy_sell_layout, this)
        header_view.setTimeVisible(false)
        header_title.text = context.getString(R.string.tv_tech_buy_sell)
        header_view.setTitleClickEvent(this)
        // two empty placeholder rows until real data is set
        setData(listOf(TradeSignalItem(), TradeSignalItem()))
    }

    override fun onClick(v: View?) {
        TradeInfoDialog(context).show()
    }

    fun setData(dataList: List<TradeSignalItem>) {
        con_buy_sell.setVisible()
        trade_buy_sell.setGone()
        tech_rv.setVisible()
        tech_rv.adapter = techAdapter
        // Only the first two items are kept. A list of five shows items 0 and 1, and a shorter
        // list is shown as it is.
        techAdapter.setNewData(dataList.take(2))
    }

    fun setDataEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            con_buy_sell.setGone()
        } else {
            con_buy_sell.setVisible()
            tech_rv.setGone()
            trade_buy_sell.setVisible()
            trade_buy_sell.setRetryAction {
                onEmptyListener?.invoke()
            }
        }
    }
}
