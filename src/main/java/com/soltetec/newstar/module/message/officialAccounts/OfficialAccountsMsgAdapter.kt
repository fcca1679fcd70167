/*
 * Binds official-account message entries to rows that show a formatted date, a title and a cover
 * image with a fallback picture; convert only hands off to bindItem.
 */
package com.soltetec.newstar.module.message.officialAccounts

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.base.format.DateFormatUtils
import com.sina.ggt.httpprovider.data.ApplicationListInfo
import org.joda.time.DateTime

class OfficialAccountsMsgAdapter : BaseQuickAdapter<ApplicationListInfo, BaseViewHolder>(R.layout.item_official_accounts_msg_list) {

    override fun convert(helper: BaseViewHolder, item: ApplicationListInfo) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ApplicationListInfo) {
        val context = helper.itemView.context
        // showTime is taken as epoch milliseconds; the DateTime round trip passes the same millis
        // to DateFormatUtils, so the conversion must yield a valid Long.
        val dateTime = DateTime(item.showTime.toLong())
        helper.setText(R.id.tv_date, DateFormatUtils.formatDateTime(dateTime.millis))
        helper.setText(R.id.tv_title, item.title)

        // The default list background serves as both placeholder and error image, so a missing or
        // failed cover still fills the slot.
        ImageLoader2.with(context)
                .load(item.backImage)
                .placeholder(R.mipmap.bg_default_application_list)
                .error(R.mipmap.bg_default_application_list)
                .into(helper.getView<ImageView>(R.id.iv_cover))
    }

}
