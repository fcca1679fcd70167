/*
 * Binds violation records into list rows and opens a record's announcement in WebViewActivity when
 * its row is tapped. convert fills in the date, title and tags, hides the top divider on the first
 * row and the bottom space on the last, and registers cl_container for child clicks. The click
 * listener set in init receives those clicks and looks up the item by position. Only if the item
 * carries announcement info does it build a page address from that info and start the web view.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter

import android.content.Intent
import android.view.View
import com.nortevio.domain.DomainUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.webview.WebViewActivity
import com.soltetec.newstar.module.webview.data.RightAction
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.module.webview.data.WebDataType
import com.soltetec.newstar.module.webview.data.WebViewData
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.stockpms.AnnouncementInfo
import com.sina.ggt.httpprovider.stockpms.ViolationItem
import com.zhy.view.flowlayout.TagFlowLayout

class ViolationListAdapter :
    BaseQuickAdapter<ViolationItem, BaseViewHolder>(R.layout.item_risk_violation_detail) {

    init {
        // Fires only for views passed to addOnClickListener in convert, which here is
        // cl_container.
        setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cl_container) {
                val item = adapter.data[position]
                if (item != null && item is ViolationItem) {
                    item.announcementInfo?.apply {
                        openAnnouncementPage(this, item.title)
                    }
                }
            }
        }
    }

    /**
     * The address template comes from DomainUtil for PageType.QUOTE_REPORT. The arguments fill its
     * placeholders in order, with the first two left empty, so their order must match the
     * template.
     */
    private fun openAnnouncementPage(announcementInfo: AnnouncementInfo, title: String?) {
        val real = DomainUtil.getPageDomain(PageType.QUOTE_REPORT)
        val url = String.format(
            real,
            "",
            "",
            announcementInfo.name,
            announcementInfo.market,
            announcementInfo.symbol,
            announcementInfo.eventId,
            announcementInfo.eventName,
            announcementInfo.eventDate,
        )
        val marketTitle = announcementInfo.name + "-公告"
        val data = WebViewData.Builder(WebDataType.LOAD_FROM_URL, url).title(marketTitle).canReload(false)
            .hasTheme(true)
            .rightAction(RightAction.TEXT_RESIZE.value)
            .share(
                Share(
                    mContext.getString(R.string.app_name)
                        .toString() + "公告", title, url
                )
            )
            .setWhiteTitle(true)
            .build()

        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("web_data", data)
        // NEW_TASK lets the activity start even when mContext is not an Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mContext.startActivity(intent)
    }

    override fun convert(helper: BaseViewHolder, item: ViolationItem) {
        helper.setText(
            com.soltetec.uranus.R.id.tv_date, item.endDate?.let {
                // endDate is in seconds and is scaled to milliseconds for formatting.
                TimeFormatter.formatDate(it * 1000L)
            } ?: "--"
        )
        helper.setText(com.soltetec.uranus.R.id.tv_title, item.title ?: "--")
        val tagLayout = helper.getView<TagFlowLayout>(R.id.tag_layout)
        // A recycled row may still show tags from an earlier item, so an item without tags clears
        // them.
        if (item.tags.isNullOrEmpty()) {
            tagLayout.removeAllViews()
        }
        item.tags?.let {
            if (it.isNotEmpty()) {
                tagLayout.adapter = RiskTagAdapter(it)
            }
        }

        val topDiv = helper.getView<View>(R.id.v_top_div)
        // The first row's divider is made invisible rather than gone, so it still takes up its
        // space.
        topDiv.visibility = if (isFirstPosition(helper.adapterPosition)) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        val bottomSpace = helper.getView<View>(R.id.v_bottom_space)
        bottomSpace.visibility = if (isLastPosition(helper.adapterPosition)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The detail label and icon appear only when a tap would open an announcement.
        helper.getView<View>(R.id.tv_detail).visibility =
            if (item.announcementInfo == null) View.GONE else View.VISIBLE

        helper.getView<View>(R.id.iv_detail).visibility =
            if (item.announcementInfo == null) View.GONE else View.VISIBLE

        helper.addOnClickListener(R.id.cl_container)
    }

    fun isLastPosition(position: Int): Boolean {
        return position == data.size - 1
    }

    fun isFirstPosition(position: Int): Boolean {
        return position == 0
    }
}
