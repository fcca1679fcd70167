/*
 * Displays a summary for a CYQData record, or an empty placeholder when there is no record. The
 * constructor inflates the layout and caches its child views, so setData can be called again to
 * refresh them. setData has three outcomes: null shows only the empty view, data without a
 * chipSummary shows dashes, and data with a summary fills each field through CYQFormatter.
 */
package com.nortevio.stock.chart.view.cyq

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.model.CYQData

import org.joda.time.DateTime

class CYQDescView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val winRatioText: TextView
    private val meanPriceText: TextView
    private val dateText: TextView
    private val shapeText: TextView
    private val contentLayout: View
    private val emptyView: View

    init {
        // Inflating with attachToRoot set to true adds the layout as children of this view, so the
        // lookups below search that inflated tree.
        val view = LayoutInflater.from(context).inflate(R.layout.schart_widget_kline_cyq, this, true)
        winRatioText = view.findViewById(R.id.tv_content_1)
        meanPriceText = view.findViewById(R.id.tv_content_2)
        dateText = view.findViewById(R.id.tv_date)
        shapeText = view.findViewById(R.id.tv_distribution_pattern)
        contentLayout = view.findViewById(R.id.cl_content)
        emptyView = view.findViewById(R.id.tv_empty)
    }

    @SuppressLint("SetTextI18n")
    fun setData(rawData: CYQData?) {
        if (rawData == null) {
            contentLayout.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            contentLayout.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            if (rawData.chipSummary != null) {
                // The percent sign is added only when the formatter returns something other than
                // the "--" placeholder, so the placeholder is shown on its own.
                winRatioText.text = CYQFormatter.formatPrice(rawData.chipSummary.winRatio)?.run { if (this != "--") "$this%" else this }
                meanPriceText.text = "${CYQFormatter.formatPrice(rawData.chipSummary.meanPrice)} 元"
                dateText.text = CYQFormatter.formatDate(DateTime(rawData.chipSummary.tradeDate))
                val shapes = rawData.chipSummary.shapes
                // The shape row is hidden when the value is null, empty or equal to 其它形态 after
                // trimming, and is shown with a label for any other value.
                if (shapes.isNullOrEmpty() || "其它形态" == shapes.trim()) {
                    shapeText.visibility = View.GONE
                } else {
                    shapeText.visibility = View.VISIBLE
                    shapeText.text = "分布形态: $shapes"
                }
            } else {
                winRatioText.text = "--"
                meanPriceText.text = "--"
                dateText.text = "--"
                shapeText.visibility = View.GONE
            }
        }
    }

    companion object
}
