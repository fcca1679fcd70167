/*
 * Binds each menu icon into a grid cell: it sets the name text, which auto-sizes, and shows a
 * fallback label when the name is empty. The icon image is loaded through ImageLoader2, with a
 * default box image as placeholder and on error.
 */
package com.soltetec.newstar.module.home.menu

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.IconData

class HeadMenuAdapter : BaseQuickAdapter<IconData, BaseViewHolder>(R.layout.item_head_menu) {

    override fun convert(helper: BaseViewHolder, item: IconData) {
        val context = helper.itemView.context
        helper.getView<TextView>(R.id.tv_icon_name).apply {
            text = item.name
            //文字大小自适应
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, 1)
            // Limits auto-size to 10–14sp, stepping by 1sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 10, 14, 1, TypedValue.COMPLEX_UNIT_SP)
        }

        // The default label shows only when the icon has an empty name.
        helper.setVisible(R.id.tv_icon_name_default, StringUtils.isEmpty(item.name))

        ImageLoader2.with(context)
            .load(item.iconUrl)
            .placeholder(R.mipmap.ic_box_default)
            .error(R.mipmap.ic_box_default)
            .into(helper.getView(R.id.iv_icon) as ImageView)
    }
}
