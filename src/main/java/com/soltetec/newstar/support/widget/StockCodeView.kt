/*
 * Compound view that shows a stock code with a market marker. US and Hong Kong markets get an
 * image tag, mainland exchanges get a .SZ or .SH suffix, and any other market gets its upper-cased
 * name as a suffix. The companion's checks match market aliases case-insensitively by upper-casing
 * with the default locale. updateCode fills the view, and the first matching branch wins.
 */
package com.soltetec.newstar.support.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import java.util.Locale

class StockCodeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object MarketChecker {

        fun isHongKong(market: String): Boolean = arrayOf("HK", "HKEX", "HKSE", "HKINDEX", "HKIDX").contains(market.toUpperCase(Locale.getDefault()))

        fun isUnitedStates(market: String): Boolean = arrayOf("US", "NASDAQ", "NYSE", "AMEX").contains(market.toUpperCase(Locale.getDefault()))

        fun isShenzhen(market: String): Boolean = arrayOf("SZ", "SZA").contains(market.toUpperCase(Locale.getDefault()))

        fun isShanghai(market: String): Boolean = arrayOf("SH", "SHA").contains(market.toUpperCase(Locale.getDefault()))
    }

    val tagView: ImageView
    val codeView: TextView

    init {
        // With attachToRoot true, inflate returns this view, so the lookups search the inflated
        // children.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_code, this, true)
        tagView = view.findViewById(R.id.iv_tag)
        codeView = view.findViewById(R.id.tv_code)
    }

    @SuppressLint("SetTextI18n")
    fun updateCode(code: String?, market: String?) {
        // Every branch sets both the tag visibility and the text, so a reused view never keeps a
        // stale tag.
        if (code.isNullOrEmpty()) {
            tagView.visibility = View.GONE
            codeView.text = ""
        } else if (market.isNullOrEmpty()) {
            tagView.visibility = View.GONE
            codeView.text = code
        } else if (MarketChecker.isUnitedStates(market)) {
            tagView.visibility = View.VISIBLE
            tagView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_stock_tag_us))
            codeView.text = code
        } else if (MarketChecker.isHongKong(market)) {
            tagView.visibility = View.VISIBLE
            tagView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_stock_tag_hk))
            codeView.text = code
        } else if (MarketChecker.isShenzhen(market)) {
            tagView.visibility = View.GONE
            codeView.text = "$code.SZ"
        } else if (MarketChecker.isShanghai(market)) {
            tagView.visibility = View.GONE
            codeView.text = "$code.SH"
        } else {
            // Example: market "jp" shows the code followed by .JP.
            tagView.visibility = View.GONE
            codeView.text = "$code.${market.toUpperCase(Locale.getDefault())}"
        }
    }

}
