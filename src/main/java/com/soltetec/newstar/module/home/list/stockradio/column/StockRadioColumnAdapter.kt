/*
 * Binds each TeacherInfo to a row. The name falls back to "--" and the introduction to blank. The
 * logo loads with 3dp rounded corners and a placeholder used while loading and on failure. Tapping
 * a row opens the publisher page for the teacher's id and tracks a "NativeAppClick" event with the
 * teacher's name and id.
 */
package com.soltetec.newstar.module.home.list.stockradio.column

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
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.support.utils.DensityUtil
import com.sina.ggt.httpprovider.data.TeacherInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

class StockRadioColumnAdapter : BaseQuickAdapter<TeacherInfo, StockRadioColumnAdapter.StockRadioListHolder>(R.layout.item_stock_radio_list) {
    override fun convert(helper: StockRadioListHolder, item: TeacherInfo?) {
        helper.getAuthorName()?.text = if (TextUtils.isEmpty(item?.name)) "--" else item?.name
        helper.getTitle()?.text = if (TextUtils.isEmpty(item?.introduction)) "" else item?.introduction

        helper.itemView.setOnClickListener {
            // item!! throws if a row was bound with a null item. It is only evaluated on click,
            // not while binding.
            PublisherHomeActivity.launchFromSource(mContext, item!!.id, "audio", null, "diantaipage")
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_radio_teacher")
                .withParam("teacher_name", item.name)
                .withParam("teacher_id", item.id)
                .track()
        }

        ImageLoader2.with(helper.itemView.context)
            .load(item?.logo)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtil.dpToPx(3f).toInt())))
            .placeholder(R.mipmap.placeholder_home_radio_130x130)
            .error(R.mipmap.placeholder_home_radio_130x130)
            .into(helper.getAvatar()!!)
    }

    /**
     * Views are looked up once per holder. The title id comes from com.soltetec.uranus.R, so the item
     * layout must carry that id.
     */
    class StockRadioListHolder(item: View?) : BaseViewHolder(item) {
        private val avatar: ImageView? = item?.findViewById(R.id.iv_avatar)
        private val authorName: TextView? = item?.findViewById(R.id.tv_author_name)
        private val title: TextView? = item?.findViewById(com.soltetec.uranus.R.id.tv_title)

        fun getAvatar(): ImageView? = avatar

        fun getAuthorName(): TextView? = authorName

        fun getTitle(): TextView? = title
    }
}
