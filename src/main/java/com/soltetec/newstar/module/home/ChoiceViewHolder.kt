/*
 * Holds a home list row's label, title, content, background image and hot spot icon. Each is
 * looked up once from the item view and is null when the item is null or lacks that id.
 */
package com.soltetec.newstar.module.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

class ChoiceViewHolder(item: View?) : BaseViewHolder(item) {

    val fourCourtView: TextView? = item?.findViewById(R.id.tv_label)
    val titleView: TextView? = item?.findViewById(com.soltetec.uranus.R.id.tv_title)
    val contentView: TextView? = item?.findViewById(com.soltetec.uranus.R.id.tv_content)
    private val backgroundImage: ImageView? = item?.findViewById(com.soltetec.uranus.R.id.iv_bg)
    val hotSpotIcon: ImageView? = item?.findViewById(R.id.iv_hot_spot_icon)
}
