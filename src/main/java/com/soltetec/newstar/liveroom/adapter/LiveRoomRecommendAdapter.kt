/*
 * Shows each recommended video as a row with its period name, teacher name and a formatted start
 * time after a fixed label. Taps on the row's container are registered as child clicks, so the
 * adapter's item-child listener handles navigation.
 */
package com.soltetec.newstar.liveroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.liveroom.R
import com.sina.ggt.httpprovider.data.RecommendVideoInfo

class LiveRoomRecommendAdapter : BaseQuickAdapter<RecommendVideoInfo, BaseViewHolder>(R.layout.live_room_item_recommend) {
    override fun convert(helper: BaseViewHolder, item: RecommendVideoInfo) {

        helper.run {
            setText(R.id.tv_recommend_title, item.periodName)
            setText(R.id.tv_teacher_name, item.teacherName)
            setText(R.id.tv_start_time, "开播时间 ${TimeUtils.formatDateTime(item.startTime)}")
            addOnClickListener(R.id.cl_recommend)
        }
    }
}
