/*
 * Binds each column entry to a card row. It tags the entry with tracking fields, loads its
 * advertise image as the background, and fills in the title and summary text. A red dot shows only
 * while the entry is unread. A null item is skipped, so the row keeps whatever it showed before.
 */
package com.soltetec.newstar.module.headline.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.VipColumnInfo

class ColumnCardAdapter(resId: Int) : BaseQuickAdapter<VipColumnInfo, BaseViewHolder>(resId) {


    override fun convert(helper: BaseViewHolder, item: VipColumnInfo?) {
        item?.let {
            helper.run {
                //类型 埋点
                item.trackSource = "vip_tab_column"
                // A null name becomes an empty tracking title instead of null.
                item.trackTitle = item.name ?: ""
                //背景图片的url
                ImageLoader2.with(mContext).load(item.advertiseImage)
                    .placeholder(R.mipmap.icon_column_list_bg)
                    .error(R.mipmap.icon_column_list_bg)
                    .into(getView<ImageView>(R.id.img_bg_vip))
                getView<TextView>(com.soltetec.uranus.R.id.tv_title).text = item.name
                getView<TextView>(com.soltetec.uranus.R.id.tv_sub_title).text = item.summary ?: ""
                val flag = getView<ImageView>(R.id.iv_red_dot)
                // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift
                // once an item is read.
                flag.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
