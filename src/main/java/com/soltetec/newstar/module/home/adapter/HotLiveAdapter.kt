/*
 * Fills the home page hot-live list, where each row shows a teacher, a title, a view count and a
 * status label. The room type picks the avatar border colour, the count icon, the row background
 * and which label layout is inflated into the label container. Clicks on the row layout go through
 * the BaseQuickAdapter child-click mechanism rather than a listener held here.
 */
package com.soltetec.newstar.module.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.FormatUtils
import com.sina.ggt.httpprovider.live.HomeHotLive
import de.hdodenhof.circleimageview.CircleImageView

/**
 * @description:直播
 */
class HotLiveAdapter :
    BaseQuickAdapter<HomeHotLive, HotLiveAdapter.HotLiveViewHolder>(R.layout.item_home_hot_live) {
    /**
     * Rows are recycled, so every styled property is set on each bind rather than only when it
     * differs from the default.
     */
    override fun convert(helper: HotLiveViewHolder, hotLive: HomeHotLive) {
        val context = helper.itemView.context

        helper.teacherNameView?.text = FormatUtils.orDashIfEmpty(hotLive.teacherName)
        ImageLoader2.with(context)
            .load(
                hotLive.photoUrl
            )
            .placeholder(R.mipmap.ic_default_circle_avatar)
            .error(R.mipmap.ic_default_circle_avatar)
            .into(
                helper.avatarView!!
            )
        helper.liveTitleView?.text = FormatUtils.orDashIfEmpty(hotLive.periodName)

        // These defaults stay for any roomType other than 0, 1 or 2; type 1 keeps the default
        // count icon and background and changes only the layout.
        var colorAvatarBorder = Color.parseColor("#FFD3E0EB") // 默认蓝色
        var iconViewCount: Int = R.mipmap.ic_home_hot_live_user // 默认
        var drawableBackground = R.mipmap.bg_home_hot_live_blue // 默认
        var layoutRes = R.layout.layout_home_hot_live_video_living // 默认
        when (hotLive.roomType) {
            0/*预告*/ -> {
                iconViewCount = R.mipmap.ic_home_hot_live_book
                layoutRes = R.layout.layout_home_hot_live_future
                drawableBackground = R.mipmap.bg_home_hot_live_yellow
                colorAvatarBorder = Color.parseColor("#FFEBDED3")
            }
            1/*直播中*/ -> {
                if (hotLive.isVideoLive()) {
                    layoutRes = R.layout.layout_home_hot_live_video_living
                }
                // Checked after the video case, so a room that reports both text and video gets
                // the text label.
                if (hotLive.isTextLive()) {
                    layoutRes = R.layout.layout_home_hot_live_text_living
                }
                colorAvatarBorder = Color.parseColor("#FFD3E0EB")
            }
            2/*往期回顾*/ -> {
                iconViewCount = R.mipmap.ic_home_hot_live_play
                layoutRes = R.layout.layout_home_hot_live_previous
                drawableBackground = R.mipmap.bg_home_hot_live_red
                colorAvatarBorder = Color.parseColor("#FFEBD3D5")
            }
        }
        helper.avatarView?.borderColor = colorAvatarBorder


        // label
        helper.labelContainer?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Inflated with the row as parent only for its layout params; it is added to the label
        // container on the next line, not to the row.
        val view: View? = inflater.inflate(layoutRes, helper.itemView as ViewGroup, false)
        helper.labelContainer?.addView(view)
        // ui
        val ivLiving = view?.findViewById<ImageView>(R.id.iv_label_live)
        val tvLabelTime = view?.findViewById<TextView>(R.id.tv_label_time)
        // A missing start time or hit count is treated as 0 before formatting.
        tvLabelTime?.text = TimeUtils.formatDayPrefixed(hotLive.startTime ?: 0)
        helper.liveCountView?.text =
            NumberFormatUtils.formatVolumeUnit((hotLive.hit ?: 0).toLong())
        helper.liveCountView?.setCompoundDrawablesWithIntrinsicBounds(iconViewCount, 0, 0, 0)
        // Only label layouts that contain iv_label_live get the animated living badge; in the
        // others the lookup returns null and nothing is loaded.
        if (ivLiving != null) {
            ImageLoader2.with(context)
                .asGif()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .load(
                    R.mipmap.ic_home_hot_live_living,
                )
                .placeholder(R.mipmap.ic_home_hot_live_living)
                .error(R.mipmap.ic_home_hot_live_living)
                .into(ivLiving)
        }

        helper.itemLayout?.setBackgroundResource(
            drawableBackground
        )
        // Registers cl_hot_live_item for child clicks, which are delivered to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.cl_hot_live_item)
    }

    /**
     * Looks up each view once per holder; any view missing from the layout stays null, and the
     * safe calls in convert skip it.
     */
    class HotLiveViewHolder(itemView: View?) : BaseViewHolder(itemView) {
        val itemLayout: ConstraintLayout? =
            itemView?.findViewById<ConstraintLayout>(R.id.cl_hot_live_item)
        val labelContainer: LinearLayout? =
            itemView?.findViewById<LinearLayout>(R.id.vs_label_container)
        val liveTitleView: TextView? = itemView?.findViewById<TextView>(R.id.tv_live_title)
        val avatarView: CircleImageView? =
            itemView?.findViewById<CircleImageView>(R.id.civ_teacher_avatar)
        val teacherNameView: TextView? = itemView?.findViewById<TextView>(R.id.tv_teacher_name)
        val liveCountView: TextView? = itemView?.findViewById<TextView>(R.id.tv_live_count)
    }
}
