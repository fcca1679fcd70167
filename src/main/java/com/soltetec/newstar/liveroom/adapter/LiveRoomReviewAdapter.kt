/*
 * Shows each replay as a row with its cover image, title, teacher and start time. An empty teacher
 * name shows "- -" and a zero time shows "--". Taps on the row layout go to the adapter's
 * item-child listener.
 */
package com.soltetec.newstar.liveroom.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.support.widget.LiveRoomAlphaImageView
import com.sina.ggt.httpprovider.data.RecommendVideoInfo

class LiveRoomReviewAdapter : BaseQuickAdapter<RecommendVideoInfo, BaseViewHolder>(R.layout.live_room_item_review) {
    override fun convert(helper: BaseViewHolder, item: RecommendVideoInfo) {
        helper.run {
            val mContext = itemView.context
            val ivCover = getView<LiveRoomAlphaImageView>(R.id.iv_image)

            Glide.with(mContext).load(item.periodCoverImage).placeholder(R.mipmap.bg_video_replay_place_holder)
                    .error(R.mipmap.bg_video_replay_place_holder)
                    .into(ivCover)
            setText(R.id.tv_title, item.periodName)
            setText(R.id.tv_teacher_name, if (item.teacherName.isNullOrEmpty()) "- -" else item.teacherName)
            // A start time of 0 counts as unknown and is shown as a dash instead of being
            // formatted.
            setText(R.id.tv_time, if (item.startTime == 0L) "--" else TimeUtils.formatDateTime(item.startTime))
            addOnClickListener(R.id.ll_review_layout)
            // The flag is true on every row except the final one. With 5 items, positions 0–3 show
            // the divider and position 4 hides it.
            val isLastItem = helper.adapterPosition != itemCount - 1
            setVisible(R.id.divider_line, isLastItem)
        }
    }
}
