/*
 * Binds IconData items to grid cells. Each cell shows the name in an auto-fitting label at 13 dp
 * and shows a second default label only when the name is empty. The icon is loaded from its URL,
 * with one image used both while loading and on failure.
 */
package com.soltetec.newstar.module.home

import android.util.TypedValue
import android.widget.ImageView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.IconData
import me.grantland.widget.AutofitTextView

class IconsBoxAdapter(layoutResId: Int) : BaseQuickAdapter<IconData, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: IconData) {
        val context = helper.itemView.context
        val iconNameView = helper.getView<AutofitTextView>(R.id.tv_icon_name)
        iconNameView.text = item.name

        // The default label is hidden here when a name is present and shown again when it is empty.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setVisible(R.id.tv_icon_name_default, false)
        } else {
            helper.setVisible(R.id.tv_icon_name_default, true)
        }

        // The size is set on every bind, so a recycled cell always starts from 13 dp before the
        // label fits its text.
        iconNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        val iconImg = helper.getView<ImageView>(R.id.iv_icon)
        // PREFER_ARGB_8888 asks Glide to decode at full 32-bit colour, keeping the icon's
        // transparency and colour detail.
        ImageLoader2.with(context)
            .load(item.iconUrl)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.mipmap.ic_box_default)
            .error(R.mipmap.ic_box_default)
            .into(iconImg)
    }

}
