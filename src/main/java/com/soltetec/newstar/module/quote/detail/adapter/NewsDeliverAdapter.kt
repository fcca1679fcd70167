/*
 * Binds disclosure news items into list rows showing time, category and content, falling back to
 * the title when content is empty, plus an unread dot and a reminder checkbox. The checkbox is
 * shown only for 业绩披露 items whose title matches the 将于yyyy-m-d披露 pattern. Its checked state and
 * text depend on whether both calendar permissions are held and whether a calendar event already
 * exists under the text built by formatDeliverText. A click listener on the checkbox is registered
 * in every branch, so the host handles toggling.
 */
package com.soltetec.newstar.module.quote.detail.adapter

import android.Manifest
import android.text.TextUtils
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.support.utils.CalendarUtils
import com.sina.ggt.httpprovider.data.quote.NewsDeliver

class NewsDeliverAdapter(private val stockName: String?) :
    BaseQuickAdapter<NewsDeliver, BaseViewHolder>(R.layout.item_quote_news_deliver) {

    override fun convert(helper: BaseViewHolder, item: NewsDeliver) {
        with(item) {
            helper.setText(com.soltetec.uranus.R.id.tv_time, date)
            helper.setText(com.soltetec.uranus.R.id.tv_name, catename)
            if (!TextUtils.isEmpty(content)) {
                helper.setText(com.soltetec.uranus.R.id.tv_content, content)
            } else {
                helper.setText(com.soltetec.uranus.R.id.tv_content, title)
            }
            helper.setVisible(com.soltetec.uranus.R.id.iv_red_point, !haveRead())
            helper.setVisible(R.id.btn_remind, isDisclosureNews(this))
            if (!hasCalendarPermission()) {
                helper.getView<CheckBox>(R.id.btn_remind).isChecked = false
                helper.getView<CheckBox>(R.id.btn_remind).text = "提醒"
                helper.addOnClickListener(R.id.btn_remind)
            } else {
                // Reached only with both permissions; the event is looked up by the formatted
                // reminder text together with the item title.
                val hasEvent = CalendarUtils.hasEvent(mContext, formatDeliverText(this), title)
                if (hasEvent) {
                    helper.getView<CheckBox>(R.id.btn_remind).isChecked = true
                    helper.getView<CheckBox>(R.id.btn_remind).text = "已加提醒"
                    helper.addOnClickListener(R.id.btn_remind)
                } else {
                    helper.getView<CheckBox>(R.id.btn_remind).isChecked = false
                    helper.getView<CheckBox>(R.id.btn_remind).text = "提醒"
                    helper.addOnClickListener(R.id.btn_remind)
                }
            }
        }
    }

    /**
     * 格式化拼接提醒内容和标题
     */
    private fun formatDeliverText(newsDeliver: NewsDeliver): String {
        var result = ""
        val title = newsDeliver.title
        val regex = ".*将于\\d{4}-\\d{1,2}-\\d{1,2}披露.*"
        if (!TextUtils.isEmpty(title) && title.matches(Regex(regex))) {
            // Example: a title like "…将于yyyy-m-d披露年报" splits into a part ending in the date and
            // "年报", so result is "年报". If 披露 appears again, only the text between the first and
            // second occurrences is kept.
            val splitList = title.split("披露")
            result = splitList[1]
        }
        // A null stockName is written as "null" inside the brackets, and a title that fails the
        // pattern leaves nothing after 披露.
        return String.format("【%s】%s披露%s", stockName, newsDeliver.date, result)
    }

    /**
     * 日历权限权限
     */
    private fun hasCalendarPermission(): Boolean {
        val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // True only when both permissions in the array are granted.
        return permissions.all { PermissionHelper.getInstance(mContext).hasPermission(it) }
    }

    /**
     * 分类业绩拔露并且新闻标题匹配格式才能提醒
     */
    private fun isDisclosureNews(newsDeliver: NewsDeliver): Boolean {
        val cateName = newsDeliver.catename
        val title = newsDeliver.title
        val regex = ".*将于\\d{4}-\\d{1,2}-\\d{1,2}披露.*"
        // The category must equal 业绩披露 exactly, and matches requires the whole title to fit the
        // pattern.
        if ("业绩披露" == cateName && title.matches(Regex(regex))){
            return true
        }
        return false
    }
}
