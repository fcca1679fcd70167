/*
 * Binds each ApplicationAndConcernInfo to one row of item_application_list_info, filling in the
 * name, the title text, a time label, an unread marker and a rounded avatar. BaseQuickAdapter
 * calls convert once for each row it binds, and the row views are reused, so each visibility is
 * set on both branches. Taps on list_itease_layout go to the owner's child-click listener.
 */
package com.soltetec.newstar.module.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.ApplicationAndConcernInfo

class ApplicationListAdapter:BaseQuickAdapter<ApplicationAndConcernInfo, BaseViewHolder>(R.layout.item_application_list_info) {
    override fun convert(helper: BaseViewHolder, item: ApplicationAndConcernInfo) {
        item.apply {
            val avatar = helper.getView<ImageView>(R.id.avatar)
            val name = helper.getView<TextView>(R.id.name)
            val time = helper.getView<TextView>(R.id.time)
            val message = helper.getView<TextView>(R.id.message)
            val mUnReadMsgUnm = helper.getView<TextView>(R.id.unread_msg_number)

            name.text = colName
            message.text = title
            // INVISIBLE rather than GONE keeps the time's layout space, so rows without a title
            // stay aligned with the rest.
            if(TextUtils.isEmpty(title)){
                time.visibility = View.INVISIBLE
            } else {
                time.visibility = View.VISIBLE
                time.text = TimeFormatter.formatRelativeOrDate(showTime)
            }

            // Only the exact string "1" hides the marker. Any other value shows it, including null
            // or an empty string.
            when (noRead) {
                "1" -> mUnReadMsgUnm.visibility = View.GONE
                else -> {
                    mUnReadMsgUnm.visibility = View.VISIBLE
                    // The marker shows two spaces instead of a number, so it acts as a plain dot.
                    mUnReadMsgUnm.text = "  "
                }
            }

            // The avatar corners are rounded with radius 20. The same placeholder image is used
            // while loading and when the load fails.
            ImageLoader2.with(mContext)
                    .load(image)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    // 圆角 20 效果
                    .placeholder(R.mipmap.placeholder_home_radio_130x130)
                    .error(R.mipmap.placeholder_home_radio_130x130)
                    .into(avatar)

            // Registering a child click here, rather than setting a listener on the view, passes
            // the click and the adapter position to the adapter's OnItemChildClickListener.
            helper.addOnClickListener(R.id.list_itease_layout)
        }
    }
}
