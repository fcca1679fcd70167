/*
 * Binds each live-room teacher to a list row. The avatar loads through ImageLoader2, using the
 * default circle avatar as both placeholder and error image. The avatar border colour and the name
 * prefix depend on the teacher's id.
 */
package com.soltetec.newstar.module.newlive.video

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import de.hdodenhof.circleimageview.CircleImageView

class IntroductionAdapter : BaseQuickAdapter<LiveRoomTeacher, BaseViewHolder>(R.layout.item_introduction_teacher) {

    override fun convert(helper: BaseViewHolder, teacher: LiveRoomTeacher) {
        val ivAvatar = helper.getView<CircleImageView>(com.soltetec.uranus.R.id.civ_avatar)
        ImageLoader2.with(ivAvatar.context)
            .load(teacher.photoUrl)
            .placeholder(R.mipmap.ic_default_circle_avatar)
            .error(R.mipmap.ic_default_circle_avatar)
            .into(ivAvatar)
        // Only an id of exactly 1 gets the gold border and the 老师 prefix. Every other id,
        // including 0, gets the grey border and the 助教 prefix.
        if (teacher.id == 1L) {
            ivAvatar.borderColor = Color.parseColor("#E9B272")
            helper.setText(com.soltetec.uranus.R.id.tv_name, "老师${teacher.teacherName}")
        } else {
            ivAvatar.borderColor = Color.parseColor("#FFE3E3E3")
            helper.setText(com.soltetec.uranus.R.id.tv_name, "助教${teacher.teacherName}")
        }
    }
}
