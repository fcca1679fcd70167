/*
 * Binds special-topic column rows: it loads the background image, sets the name, and reports
 * clicks on the row container and the follow button through the adapter's child-click listener.
 * The follow button's selected state shows whether the column is followed.
 */
package com.soltetec.newstar.module.headline.detail

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.SubjectColumnInfo

class ColumnAdapter : BaseQuickAdapter<SubjectColumnInfo.SubjectColumns, BaseViewHolder>(R.layout.item_special_topic_column) {

    override fun convert(helper: BaseViewHolder, item: SubjectColumnInfo.SubjectColumns) {
        with(helper.itemView.context) {
            // Uses the same placeholder image during loading and on failure.
            ImageLoader2.with(this)
                    .load(item.backImage)
                    .placeholder(R.mipmap.placeholder_default_multi_img)
                    .error(R.mipmap.placeholder_default_multi_img)
                    .into(helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_image))

            helper.setText(R.id.tv_column_name, item.colName)
            helper.addOnClickListener(R.id.rl_column_container)
            // Selected only when isConcern is exactly 1; any other value shows the not-followed
            // state.
            helper.getView<View>(R.id.tv_focus).apply {
                helper.addOnClickListener(R.id.tv_focus)
                isSelected = item.isConcern == 1
            }
        }
    }
}
