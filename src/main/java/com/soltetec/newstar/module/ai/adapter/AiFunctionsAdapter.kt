/*
 * Shows a list of AI function entries, each with its name and an icon loaded from a URL.
 * ImageLoader2 loads the icon in ARGB_8888 format and falls back to a default box image while
 * loading or on error.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.ImageView
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.IconData
import me.grantland.widget.AutofitTextView

class AiFunctionsAdapter : BaseQuickAdapter<IconData, BaseViewHolder>(R.layout.item_ai_functions_list) {
    override fun convert(helper: BaseViewHolder, item: IconData) {
        val context = helper.itemView.context
        helper.getView<AutofitTextView>(R.id.tv_icon_name).text = item.name
        val iconView = helper.getView<ImageView>(R.id.iv_icon)
        // Uses the row's own context so the load is tied to the view that shows it.
        ImageLoader2.with(context)
            .load(item.iconUrl)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.mipmap.ic_box_default)
            .error(R.mipmap.ic_box_default)
            .into(iconView)
    }
}
