/*
 * Lists recognized stocks with one checkbox per row. Check state lives on each Stock's `checked`
 * field, so it survives view recycling. selectAll writes that field for every row and redraws, and
 * getCheckedStocks reads it back.
 */
package com.soltetec.newstar.module.stockrecognition.adapter

import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.support.widget.StockCodeView

/**
 * Description:股票识别列表
 */
class StockListAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.item_stock_recognition) {

    override fun convert(helper: BaseViewHolder, item: Stock?) {
        item?.run {
            // The checkbox shows the model's `checked` value. The adapter itself never flips that
            // value on a click.
            helper.setChecked(R.id.check_box, checked)
            helper.getView<StockCodeView>(R.id.v_stock_id).apply {
                updateCode(code, market)
                // This styling runs after updateCode on every bind, so it overrides whatever
                // colour and size the code view had.
                codeView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFAAAAAA))
                codeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }
            helper.setText(R.id.tv_stock_name, name)
            // Taps on the checkbox and on its container are reported through the item-child click
            // listener, which must update `checked`.
            helper.addOnClickListener(R.id.check_box)
            helper.addOnClickListener(R.id.fl_checkbox_container)
        }
    }
    /**
     * One list is reused by every getCheckedStocks call, so a list returned earlier is cleared and
     * refilled by the next call.
     */
    private val checkedStocks= mutableListOf<Stock>()
    fun getCheckedStocks(): List<Stock> {
        checkedStocks.clear()
        data.forEach {
            if (it.checked) {
                checkedStocks.add(it)
            }
        }
        return checkedStocks
    }

    fun selectAll(isCheckAll:Boolean) {
        data.forEach {
            it.checked = isCheckAll
        }
        // Rebinds every row so the checkboxes show the new state.
        notifyDataSetChanged()
    }
}
