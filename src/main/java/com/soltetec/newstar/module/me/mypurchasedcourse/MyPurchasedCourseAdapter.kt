/*
 * Binds each purchased-course equity to a list row with a cover image, the course name and a
 * labelled date. Colours and the date label depend on which tab the adapter serves. tabIndex 0
 * gets the darker title and date colours, while any other index shows both in the lighter colour.
 * The cover loads from listImage, with a placeholder drawable.
 */
package com.soltetec.newstar.module.me.mypurchasedcourse

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.mysubscription.EquityBean

class MyPurchasedCourseAdapter(private val tabIndex: Int) : BaseQuickAdapter<EquityBean, BaseViewHolder>(R.layout.item_my_subscription_expired) {

    override fun convert(helper: BaseViewHolder, item: EquityBean?) {
        helper.run {
            val picView = getView<ImageView>(R.id.iv_pic)
            ImageLoader2.with(mContext)
                    .load(item?.listImage)
                    .placeholder(R.drawable.event_card_item_bg_unselected)
                    .into(picView)
            // The title and date view ids come from com.soltetec.uranus.R, not this module's R.
            getView<TextView>(com.soltetec.uranus.R.id.tv_title)
                    .apply {
                        text = item?.courseName
                        setTextColor(if (tabIndex == 0) ContextCompat.getColor(mContext, R.color.color_333333)
                            else ContextCompat.getColor(mContext, R.color.color_bbb))
                    }
            // A null item or expireTime falls back to 0L, so a date formatted from 0 is shown
            // instead of a blank.
            val endDate = TimeFormatter.formatWithPattern(item?.expireTime ?: 0L, TimeFormatter.getDateFormat())
            getView<TextView>(com.soltetec.uranus.R.id.tv_date)
                    .apply {
                        // Tab 0 shows 有效期： before the date, and every other tab shows 到期日： before
                        // it. The title and date text views both take the same tab-based colour
                        // choice.
                        text = "${if (tabIndex == 0) "有效期：" else "到期日："}$endDate"
                        setTextColor(if (tabIndex == 0) ContextCompat.getColor(mContext, R.color.color_999999)
                        else ContextCompat.getColor(mContext, R.color.color_bbb))
                    }
        }

    }
}
