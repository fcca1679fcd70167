/*
 * Binds each event reminder to a row of layout_remind_item_view. A row has connector lines above
 * and below, an optional group label, a title, a description and a time text.
 */
package com.soltetec.aidiagnosis.widget.reminder

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.sina.ggt.httpprovider.data.diagnosis.EventRemindItem

class ReminderAdapter : BaseQuickAdapter<EventRemindItem, BaseViewHolder>(R.layout.layout_remind_item_view) {

    override fun convert(helper: BaseViewHolder, item: EventRemindItem?) {
        item ?: return
        val position = helper.adapterPosition
        // The top line is hidden on the first row and the bottom line on the last, so lines only
        // join neighbouring rows.
        helper.setVisible(R.id.item_top_line, position != 0)
        helper.setVisible(R.id.item_bottom_line, position != data.size - 1)
        if (!TextUtils.isEmpty(item.eventTypeName)) {
            helper.setVisible(R.id.item_group, true)
            helper.setText(R.id.item_group, item.eventTypeName)
        } else {
            helper.setVisible(R.id.item_group, false)
        }
        helper.setText(R.id.item_title, item.noticeMS)
        helper.setText(R.id.item_description, item.content)

        // A time shows only when a security code is present. noticeStartTime is treated as seconds
        // and multiplied by 1000, so 1,700,000,000 becomes 1,700,000,000,000 milliseconds before
        // formatting; otherwise a dash placeholder is shown.
        val stockDesc = if (!TextUtils.isEmpty(item.secuCode)) {
            DateUtils2.formatSmartTime(item.noticeStartTime * 1000L)
        } else {
            "- -"
        }
        helper.setText(R.id.item_time, stockDesc)
    }
}
