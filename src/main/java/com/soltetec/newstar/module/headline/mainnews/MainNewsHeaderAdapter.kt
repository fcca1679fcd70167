/*
 * Binds each headline NewsInfo into the header row given by resId. Each row gets its title, a
 * color for read or unread, a label derived from dateType and a relative publish time.
 */
package com.soltetec.newstar.module.headline.mainnews

import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.sina.ggt.httpprovider.data.NewsInfo

/**
 * @Description:
 * <pre>
 *     新闻类头条新闻Adapter
 * </pre>
 */
class MainNewsHeaderAdapter(private val resId: Int) : BaseQuickAdapter<NewsInfo, BaseViewHolder>(resId) {

    override fun convert(helper: BaseViewHolder, item: NewsInfo?) {
        item ?: return
        item.trackSource = "yaowen_list"

        item.trackTitle = item.newsTitle
        helper.bindOtherHeader(item)
    }

    /**
     * 绑定header布局样式
     */
    private fun BaseViewHolder.bindOtherHeader(item: NewsInfo) {
        setText(R.id.header_special_title, item.newsTitle)

        // Both branches set a color, so a recycled row never keeps the read color of another item.
        if (item.hasRead) {
            setTextColor(R.id.header_special_title, mContext.resources.getColor(R.color.common_text_3))
        } else {
            setTextColor(R.id.header_special_title, mContext.resources.getColor(R.color.common_text_1))
        }

        // Codes 3, 29, 31 and 32 all show the same article label; any unlisted code gives an empty
        // string.
        val type = when (item.dateType) {
            3 -> "文章"
            99 -> "广告"
            98 -> "专题"
            6 -> "直播"
            4 -> "视频"
            29 -> "文章"
            31 -> "文章"
            32 -> "文章"
            else -> ""
        }
        setText(R.id.text_special, type)
        // setGone shows the label only when it is non-empty, so unlisted dateType codes hide it.
        setGone(R.id.text_special, !StringUtils.isEmpty(type))
        // When showTime is null, the time view is left as it was.
        item.showTime?.let { setText(R.id.text_publish_time, DateUtils2.formatRelativeTime(it.toLong())) }
    }
}
