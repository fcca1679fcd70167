/*
 * Shows each LiveCourse as a card with a cover image, room name and period name, and turns a tap
 * into a tracked navigation. A tap first sends a tracking event built from the author passed in
 * through setAuthor. A signed-out user is then sent to login, but only when the adapter's context
 * wraps an Activity. A signed-in user is passed to enterRoom. Entering the video room also
 * dismisses the optional dialog and finishes that wrapped Activity.
 */
package com.soltetec.newstar.liveroom.adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.courseTypeName
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.livemain.TeacherInfoDialogFragment
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.live.LiveCourse
import com.sina.ggt.sensorsdata.track

class LiveRoomLiveInfoAdapter(private val dialog: TeacherInfoDialogFragment?) :
        BaseQuickAdapter<LiveCourse, BaseViewHolder>(R.layout.live_room_recommend_live_item) {
    /**
     * Stays null until setAuthor is called; while it is null, taps track empty strings for
     * publisher_id and room_id.
     */
    private var author: RecommendAuthor? = null
    /**
     * Only a hasPermission value of true opens the video room; null and false both fall through to
     * the course page, opened by courseNo and the type name. Null room number or period becomes an
     * empty string.
     */
    private fun enterRoom(liveCourse: LiveCourse, context: Context) {
        liveCourse.run {
            if (hasPermission == true) {
                //跳转到直播间
                val roomNo = this.refId ?: ""
                val periodNumber = this.courseLiveRoomInfo?.periodNo

                val intent = VideoRoomMainActivity.buildIntent(context, "broadcast_teacher_main_page", roomNo, periodNumber
                    ?: "")
                dialog?.dismiss()
                context.startActivity(intent)
                // This runs after startActivity, so the host Activity is closed only once the new
                // screen has been requested.
                finishHostActivity()
            } else {
                val businessId = this.courseNo ?: ""
                val s = this.courseType.courseTypeName()

                LiveRouter.openCourse(businessId, context, s, "other")

            }
        }
    }

    /**
     * 关闭外部承载的activity
     */
    private fun finishHostActivity() {
        val context = mContext
        if (context is ContextWrapper) {
            val baseContext = context.baseContext
            if (baseContext is Activity) {
                baseContext.finish()
            }
        }
    }


    /**
     * Applies the same test as finishHostActivity: the adapter's own context must be a
     * ContextWrapper whose base is an Activity.
     */
    private fun isHostedInActivity(): Boolean {
        val context = mContext
        if (context is ContextWrapper) {
            if (context.baseContext is Activity) {
                return true
            }
        }
        return false
    }

    /**
     * Rows with a null item or context are left unbound. A missing cover shows the default
     * drawable, and missing names show as empty text.
     */
    override fun convert(helper: BaseViewHolder, item: LiveCourse?) {
        val mContext = helper.itemView?.context ?: return
        val data = item ?: return
        val ivPreview = helper.getView<ImageView>(R.id.iv_live_preview)
        Glide.with(mContext)
                .load(data.courseLiveRoomInfo?.coverImage)
                .placeholder(R.drawable.ic_recommend_item_default)
                .error(R.drawable.ic_recommend_item_default)
                .into(ivPreview)
        helper.setText(R.id.tv_live_title, data.courseLiveRoomInfo?.roomName ?: "")
        helper.setText(R.id.tv_live_des, data.courseLiveRoomInfo?.periodName ?: "")

        helper.getView<View>(R.id.cl_live_item_root).clickThrottledDefault {
            track("click_broadcast_recommend_video",
                    "publisher_id" to (author?.id ?: ""),
                    "room_id" to (author?.room_id ?: ""),
                    "status" to LiveRouter.getVipType())
            if (!LiveRouter.isLogin()) {
                //未登录,需要先登录
                if (isHostedInActivity()) {
                    // The two casts hold because isHostedInActivity has just confirmed both the
                    // wrapper and its Activity base.
                    val baseContext = (this@LiveRoomLiveInfoAdapter.mContext as ContextWrapper).baseContext
                    LiveRouter.startFreeLogin(baseContext as Activity)
                }
                // A signed-out tap with no Activity host does nothing beyond the tracking event.
                return@clickThrottledDefault
            }
            enterRoom(data, mContext)
        }


    }

    /**
     * Only the click handler reads author, so a new value applies to later taps without rebinding
     * rows.
     */
    fun setAuthor(data: RecommendAuthor) {
        author = data
    }
}
