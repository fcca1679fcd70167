/*
 * Binds each HomeHotLive into a card showing teacher name, avatar, title, a type icon, a count
 * and, for previews only, a start time. convert runs on every bind with a recycled
 * HotLiveViewHolder, whose child views are looked up once per holder, so each field it shows must
 * be set or reset on every call. The card and avatar sizes are recomputed from the screen width on
 * each bind instead of coming from the layout.
 */
package com.soltetec.newstar.module.home.adapter

import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.ResourcesExt
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.SafeUtils
import com.soltetec.newstar.support.utils.SpanUtils
import com.sina.ggt.httpprovider.live.HomeHotLive

class HotLiveNewAdapter : BaseQuickAdapter<HomeHotLive, HotLiveNewAdapter.HotLiveViewHolder>(R.layout.item_home_hot_live_new) {

    override fun convert(helper: HotLiveViewHolder, hotLive: HomeHotLive) {
        val context = helper.itemView.context
        val teacherName: String = SafeUtils.orDashIfEmpty(hotLive.teacherName)

        //注册名称
        if (teacherName.length > 7) {
            val subName = teacherName.substring(0, 7) //只显示前七个汉字
            val span = SpannableString("$subName\n.\n.\n.")
            // The name range is sized at 12dp converted to pixels, which is 36 px at density 3.
            // The dot range, from the name's end to the span's end, is sized at 6dp (18 px), so
            // the dots stay small.
            SpanUtils.applyTextSize(
                span,
                0,
                subName.length,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    ResourcesExt.getResources().displayMetrics
                ).toInt()
            )
            SpanUtils.applyTextSize(
                span,
                subName.length,
                span.length,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    ResourcesExt.getResources().displayMetrics
                ).toInt()
            )
            helper.teacherNameView?.text = span
        } else {
            helper.teacherNameView?.text = teacherName
        }

        //注册头像
        ImageLoader2.with(context).load(hotLive.photoUrl)
            .placeholder(R.mipmap.ic_theme_search_default)
            .error(R.mipmap.ic_theme_search_default).into(helper.avatarView!!)
        //注册间隔时间 默认为不显示
        helper.setGone(R.id.reservation_time, false)
        //注册title
        helper.titleView?.text = SafeUtils.orDashIfEmpty(hotLive.periodName)
        //判断立即开课还是已结束课程
        when (hotLive.roomType) {
            0 -> {
                //0：预告
                helper.typeView?.setImageResource(R.mipmap.home_hot_live_notice)
                helper.setGone(R.id.reservation_time, true)
                // A missing start time or hit count falls back to 0 instead of failing.
                helper.reservationTimeView?.text = TimeUtils.formatDayPrefixed(hotLive.startTime ?: 0)
                // Preview cards add the reservation suffix to the formatted count. The other
                // states show the bare number.
                helper.countView?.text = "${NumberFormatUtils.formatVolumeUnit((hotLive.hit ?: 0).toLong())}人预约"

            }
            1 -> {
                //1：视频和图文都已上课
                if (hotLive.isVideoLive()) {
                    helper.typeView?.setImageResource(R.mipmap.home_hot_live_icon)
                }
                // If both checks hold, this later call wins and the text-live icon is what shows.
                if (hotLive.isTextLive()) {
                    helper.typeView?.setImageResource(R.mipmap.home_hot_text_live_icon)
                }
                helper.countView?.text = NumberFormatUtils.formatVolumeUnit((hotLive.hit ?: 0).toLong()).toString()
            }
            2 -> {
                //2：都已下课
                helper.typeView?.setImageResource(R.mipmap.home_hot_past_comments_icon)
                helper.countView?.text = NumberFormatUtils.formatVolumeUnit((hotLive.hit ?: 0).toLong()).toString()
            }
        }

        val homeHotLiveLayout = helper.getView<ConstraintLayout>(R.id.cl_hot_live_item)
        val screenWidth: Int = NavigationBarUtils.getScreenWidth(context)
        val params = homeHotLiveLayout.layoutParams as RecyclerView.LayoutParams
        // Card width is 78.7% of the screen, and the height keeps a 295:141 ratio. With a 1080 px
        // screen the card is 849 x 406 px.
        params.width = (screenWidth * 0.787).toInt()
        params.height = (screenWidth * 0.787 * 141 / 295).toInt()
        homeHotLiveLayout.layoutParams = params
        // The avatar is made a square as tall as the card, which is 406 x 406 px on a 1080 px
        // screen.
        val paramsAvatar = helper.avatarView!!.layoutParams as ConstraintLayout.LayoutParams
        paramsAvatar.width = (screenWidth * 0.787 * 141 / 295).toInt()
        paramsAvatar.height = (screenWidth * 0.787 * 141 / 295).toInt()
        helper.avatarView?.layoutParams = paramsAvatar
        // Clicks on the whole card go to the adapter's item-child click listener, not the plain
        // item click listener.
        helper.addOnClickListener(R.id.cl_hot_live_item)
    }

    /**
     * Each child view is resolved once, when the holder is created. A view missing from the layout
     * stays null, and the safe calls in convert skip it.
     */
    class HotLiveViewHolder(item: View?) : BaseViewHolder(item) {
        val avatarView: ImageView? = item?.findViewById(R.id.civ_teacher_avatar)
        val teacherNameView: TextView? = item?.findViewById(R.id.live_room_teacher_name)
        val titleView: TextView? = item?.findViewById(R.id.tv_live_title)
        val countView: TextView? = item?.findViewById(R.id.tv_live_count)
        val typeView: ImageView? = item?.findViewById(R.id.live_type)
        val reservationTimeView: TextView? = item?.findViewById(R.id.reservation_time)
    }
}
