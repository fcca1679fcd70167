/*
 * Shows one explanatory string in a dialog built in code. A centered, padded TextView fills the
 * content, and a tap on it, the back key or a touch outside closes the dialog.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import com.soltetec.aidiagnosis.R

/**
 * Explains the technical buy/sell point card; opened from the card's title, closed by a tap.
 */
class TradeInfoDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px, and toInt drops any fraction.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = TextView(context).apply {
            text = context.getString(R.string.tv_tech_buy_sell)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            // The text view is the tap target, so a tap anywhere on the content closes the dialog.
            setOnClickListener { dismiss() }
        }
        setContentView(content)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
