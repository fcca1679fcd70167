/*
 * Binds tool icons into a grid. The label comes from the icon's name in 13dip text, and the image
 * is picked by adapter position; the image for position 1 depends on the page type set through
 * setPageType.
 */
package com.soltetec.newstar.module.search.home

import android.util.TypedValue
import android.widget.ImageView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.IconData
import me.grantland.widget.AutofitTextView

/**
 * 工具
 */
class HotToolsAdapter(resId: Int) :
    BaseQuickAdapter<IconData, BaseViewHolder>(resId) {

    override fun convert(helper: BaseViewHolder, item: IconData) {
        val mContext = helper.itemView.context

        val tvTitle = helper.getView<AutofitTextView>(R.id.tv_icon_name)
        tvTitle.text = item.name
        // The default label is hidden only when a name exists; an empty name leaves it as the
        // layout set it.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setVisible(R.id.tv_icon_name_default, false)
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

        val mIvIcon = helper.getView<ImageView>(R.id.iv_icon)
        // Only positions 0 and 1 get an image here; later items keep whatever the layout provides.
        when (helper.adapterPosition) {
            0 -> {
                mIvIcon.setImageResource(R.drawable.icon_exam_stock)
            }
            1 -> {
                if (pageType == "1") {
                    mIvIcon.setImageResource(R.drawable.icon_strong_weak_trend)
                } else {
                    mIvIcon.setImageResource(R.drawable.icon_bull)
                }
            }
        }
    }

    /**
     * Defaults to "1". setPageType ignores null, so a missing argument keeps this default.
     */
    private var pageType: String = "1"

    fun setPageType(type: String?) {
        type?.run {
            pageType = this
        }
    }
}
