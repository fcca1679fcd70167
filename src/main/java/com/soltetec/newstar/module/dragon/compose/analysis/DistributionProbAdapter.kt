/*
 * Binds distribution entries to list rows: each row shows the product name, the ratio passed
 * through the percent formatter, and a circle filled with a color. The color is picked from a
 * resource color array by the row's adapter position, so the first row uses the first entry and so
 * on. The array is obtained and recycled again on every bind.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.dragon.DragonDistributionList
import de.hdodenhof.circleimageview.CircleImageView

class DistributionProbAdapter(private val activity: Activity?) :
    BaseQuickAdapter<DragonDistributionList, BaseViewHolder>(
        R.layout.item_dragon_distr_prob
    ) {

    /**
     * 每个Position对应的颜色
     */
    private fun getColorForPosition(position: Int): Int? {
        // With no activity there are no resources, so null is returned and the circle keeps its
        // layout drawable.
        val resources = activity?.resources
        val obtainTypedArray = if (activity != null && resources != null) {
            resources.obtainTypedArray(R.array.dragon_in_out_color)
        } else {
            null
        }
        // getColor returns the default 0 when that entry has no value. recycle() is called once
        // the value has been read, because a TypedArray must not be used after it is recycled.
        val colorValue = obtainTypedArray?.getColor(position, 0)
        obtainTypedArray?.recycle()
        return colorValue
    }

    override fun convert(helper: BaseViewHolder, item: DragonDistributionList?) {
        helper.setText(R.id.tvStockName, item?.prodName)
            .setText(R.id.tvRate, QuoteUtils.formatRatioPercent(item?.hyRatio, 100.0))
        // The color follows the row's position in the adapter, not any field of the item, so rows
        // keep their colors when the same data is shown in the same order.
        val circleColor = getColorForPosition(helper.adapterPosition)
        if (circleColor != null) {
            // A ColorDrawable fills the circular view with one solid color.
            val drawable = ColorDrawable(circleColor)
            val circleView : CircleImageView? = helper.getView(R.id.vCircle)
            circleView?.setImageDrawable(drawable)
        }
    }
}
