/*
 * Binds column items to rows of the column list: name, cover image, follower count and a follow
 * button whose clicks go to the adapter's child-click listener. A full bind draws every part of
 * the row. A bind with a payload redraws only the count and the button.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.subject

import android.graphics.Color
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.ColumnInfo

/**
 * 专栏列表适配器
 *
 */
class SubjectAdapter : BaseQuickAdapter<ColumnInfo, BaseViewHolder>(R.layout.item_subject_list) {

    override fun convert(helper: BaseViewHolder, item: ColumnInfo) {
        // Writes the tracking source and title onto the item itself each time the row is bound.
        item.trackSource = "cls_hot_ticai_lmlb"
        item.trackTitle = item.name
        helper.getView<TextView>(com.soltetec.uranus.R.id.tv_name).text = item.name
        bindFocus(helper, item)
        ImageLoader2.with(mContext)
            .load(item.image)
            .placeholder(R.mipmap.ic_column_news_default)
            .error(R.mipmap.ic_column_news_default)
            .into(helper.getView<ImageView>(R.id.iv_icon))
        helper.addOnClickListener(com.soltetec.uranus.R.id.btn_focus)
    }

    /**
     * Any payload, such as the item the fragment passes to notifyItemChanged, lands here and skips
     * the image reload.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: ColumnInfo, payloads: List<Any>) {
        bindFocus(helper, item)
    }

    private fun bindFocus(helper: BaseViewHolder, item: ColumnInfo) {
        helper.getView<TextView>(R.id.tv_focus).text = StringBuilder().append(NumberFormatter.formatCount(item.concernCount))
                .append("人关注")
                .toString()
        val btn = helper.getView<Button>(com.soltetec.uranus.R.id.btn_focus)
        // isSelected mirrors the follow state, and the fragment reads it on click to choose
        // between follow and unfollow.
        if (item.isFocus) {
            btn.text = "已关注"
            btn.setBackgroundResource(R.drawable.shape_bg_subject_focus)
            btn.setTextColor(Color.parseColor("#BBBBBB"))
            btn.isSelected = true
        } else {
            btn.text = "关注"
            btn.setBackgroundResource(R.drawable.shape_bg_subject_unfocus)
            btn.setTextColor(Color.parseColor("#F43737"))
            btn.isSelected = false
        }
    }
}
