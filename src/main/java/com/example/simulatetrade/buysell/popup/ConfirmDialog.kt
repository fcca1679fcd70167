/*
 * Shows a confirmation dialog for a simulated buy or sell, filling a layout with the stock,
 * quantity, price and a total of quantity times price. A click on the right button goes to the
 * listener stored through setRightClickListener, and then the dialog closes.
 */
package com.example.simulatetrade.buysell.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.simulatetrade.R
import com.lorneza.data.Stock
import com.soltetec.newstar.base.dialog.SimpleDialog
import java.math.BigDecimal

class ConfirmDialog(
    context: Context,
    private val stock: Stock,
    private val amount: String, private val price: String,
    private val isBuy: Boolean, private val priceType: Int
) : SimpleDialog(context) {

    private var confirmListener: View.OnClickListener? = null

    /**
     * The listener is only stored here and is read when the right button is clicked, so setting it
     * at any time before that click works.
     */
    override fun setRightClickListener(listener: View.OnClickListener?) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sim_buysell_confirm)
        // For example, amount "100" and price "12.50" give "1250.00", since BigDecimal keeps the
        // combined scale. A non-numeric or empty string throws here, before any text is set.
        val priceTotal = BigDecimal(amount).multiply(BigDecimal(price)).toString()
        if (isBuy) {
            findViewById<TextView>(R.id.tvTitle).text = "买入确认"
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "卖出确认"
        }
        findViewById<TextView>(R.id.tvAmount).text = amount
        findViewById<TextView>(R.id.tvOperation).text = "${stock.symbol} ${stock.name}"
        // priceType 0 shows the entered price and the exact total. Any other value shows a
        // market-price label and marks the total as an estimate, though the total is still
        // computed from the passed price.
        if (priceType == 0) {
            findViewById<TextView>(R.id.tvName).text = price
            findViewById<TextView>(R.id.tvPrice).text = priceTotal
        } else {
            findViewById<TextView>(R.id.tvName).text = "市价"
            findViewById<TextView>(R.id.tvPrice).text = "$priceTotal(估算)"
        }
        findViewById<TextView>(R.id.left).setOnClickListener {
            dismiss()
        }
        // The listener runs before dismiss, so it sees the dialog still showing.
        findViewById<TextView>(R.id.right).setOnClickListener {
            if (confirmListener != null) {
                confirmListener?.onClick(it)
            }
            dismiss()
        }
    }
}
