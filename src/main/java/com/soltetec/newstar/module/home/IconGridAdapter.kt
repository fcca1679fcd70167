/*
 * Binds each IconData into one cell of a paged icon grid, loading its picture and passing taps to
 * a single ItemClickListener set by the owner.
 */
package com.soltetec.newstar.module.home

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DecodeFormat
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.widget.grideViewPager.GridPagerModel
import com.sina.ggt.httpprovider.data.IconData
import me.grantland.widget.AutofitTextView

class IconGridAdapter(rows: Int, columns: Int, data: List<IconData>) : GridPagerModel<IconData>(rows, columns, data) {

    private var itemListener: ItemClickListener? = null

    fun setItemListener(itemListener: ItemClickListener) {
        this.itemListener = itemListener
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_box_list
    }

    /**
     * The default name view is hidden only when the icon has a name, and the text size is reset to
     * 12 dip on every bind.
     */
    override fun convert(position: Int, data: IconData, viewHolder: BaseViewHolder) {
        val context = viewHolder.itemView.context
        val tvIconName: AutofitTextView = viewHolder.getView(R.id.tv_icon_name)
        tvIconName.text = data.name

        if (!StringUtils.isEmpty(data.name)) {
            viewHolder.setVisible(R.id.tv_icon_name_default, false)
        }

        tvIconName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        val ivIcon: ImageView = viewHolder.getView(R.id.iv_icon)
        // The same default image is shown while loading and when loading the URL fails.
        ImageLoader2.with(context).load(data.iconUrl)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.mipmap.ic_box_default)
            .error(R.mipmap.ic_box_default)
            .into(ivIcon)

        // The listener is read at click time, so a listener set after binding still receives the
        // click; with none set, the tap does nothing.
        viewHolder.itemView.setOnClickListener {
            itemListener?.onItemClick(this@IconGridAdapter, it, data)

        }
    }

    interface ItemClickListener {
        fun onItemClick(adapter: IconGridAdapter, view: View?, item: IconData)
    }
}
