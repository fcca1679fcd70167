/*
 * Binds each PanKouData as a title and a value, giving the value the item's own color and a digit
 * typeface loaded once from an asset. The typeface sits in this adapter's own companion cache,
 * separate from the one in PKAdapter.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.PanKouData

/**
 * @Description 盘口dialog适配器
 */
class PKDialogAdapter(private val layoutRes: Int) :
    BaseQuickAdapter<PanKouData, BaseViewHolder>(layoutRes) {

    /**
     * Static cache: the first call creates the typeface and every later call returns that same
     * instance.
     */
    companion object {
        var digitalTypeface: Typeface? = null

        fun loadTypeface(context: Context): Typeface {
            if (digitalTypeface == null) {
                digitalTypeface = Typeface.createFromAsset(
                    context.getAssets(),
                    "Barlow-Medium.ttf"
                )
            }
            return digitalTypeface!!
        }
    }

    override fun convert(helper: BaseViewHolder, item: PanKouData?) {
        // A null item throws NullPointerException here.
        val title = item!!.title
        helper.getView<TextView>(R.id.tv_pankou_title).run {
            this.text = title
        }
        helper.getView<TextView>(R.id.tv_pankou_value).run {
            this.text = item.value
            this.typeface = loadTypeface(mContext)
            // The item's color is applied as given, with no fallback color.
            this.setTextColor(item.color)
        }
    }

}
