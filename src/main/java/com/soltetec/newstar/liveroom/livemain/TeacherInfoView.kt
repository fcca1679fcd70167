/*
 * Custom ConstraintLayout that inflates the teacher-info layout into itself and shows an author's
 * name, avatar, follow button, and viewer or fan count for a live room. Callers set the two
 * listeners, then call bind with the author and room. bind fills the views and wires the click
 * handlers, which forward to the listeners and log analytics events through SensorsBaseEvent.
 * refreshFollowState and setViewCount later update parts of the view without rebinding.
 */
package com.soltetec.newstar.liveroom.livemain

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.liveroom.databinding.LiveRoomDelegateTeacherInfoBinding
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper
import com.soltetec.newstar.liveroom.support.RecommendAuthorCallback
import com.soltetec.newstar.liveroom.support.RecommendAuthorSelectListener
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.SensorsBaseEvent

class TeacherInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet, def: Int = 0) :
    ConstraintLayout(context, attrs, def) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child during
     * construction.
     */
    private var binding: LiveRoomDelegateTeacherInfoBinding? =
        LiveRoomDelegateTeacherInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives follow-button clicks and is set via setOnFocusListener; while null, a click only
     * logs the event.
     */
    private var concernListener: RecommendAuthorCallback? = null
    /**
     * Receives avatar and name clicks and is set via setOnTeacherListener.
     */
    private var teacherListener: RecommendAuthorSelectListener? = null

    /**
     * 点击老师头像或名称，并上报埋点
     * @param author 作者
     * @param newLiveRoom 直播间
     */
    private fun notifyAvatarClick(author: RecommendAuthor, newLiveRoom: NewLiveRoom) {
        // The listener is called before the event is logged; with no listener set, only the event
        // is logged.
        teacherListener?.onRecommendAuthorFollow(author)
        SensorsBaseEvent.onEvent(
            "click_broadcast_video_touxiang",
            "publisher_id",
            author.id,
            "room_id",
            newLiveRoom.roomId
        )
    }


    /**
     * 关注老师
     */
    private fun notifyFollowClick(author: RecommendAuthor) {
        concernListener?.onRecommendAuthor(author)
        SensorsBaseEvent.onEvent(
            "add_follow",
            "source",
            "broadcast_video",
            "type",
            "publisher"
        )
    }


    /**
     * 刷新浏览人数
     *  @param viewCount  浏览人数
     *  @param roomType  直播间类型
     *
     * 两种样式..
     * 1.直播..
     * 2.回播..
     * */
    private fun updateViewCount(viewCount: Int, roomType: Int?) {
        // Example: with roomType 1, the living layout is shown with the formatted count followed
        // by 人在线; with roomType 2, the review layout is shown with 次观看. Any other value, including
        // null, leaves visibility and text unchanged.
        when (roomType) {
            1 -> {
                binding?.llLivingLayout?.visibility = View.VISIBLE
                binding?.llReviewLayout?.visibility = View.GONE
                binding?.let { binding ->
                    binding.tvOnlineCount.text =
                        "${NumberFormatter.formatCount(viewCount)}人在线"
                }
            }
            2 -> {
                binding?.llLivingLayout?.visibility = View.GONE
                binding?.llReviewLayout?.visibility = View.VISIBLE
                //回播显示观看文案..
                binding?.tvReviewCount?.text = NumberFormatter.formatCount(viewCount) + "次观看"
            }
        }
    }

    /**
     * 关注状态
     */
    private fun updateFollowVisibility(author: RecommendAuthor?) {
        // A null author leaves the follow button as it is; an author already followed hides it.
        binding?.let { binding ->
            author?.run {
                binding.tvConcern.visibility =
                    if (author.isConcerned) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * 绑定view
     */
    fun bind(author: RecommendAuthor, newLiveRoom: NewLiveRoom) {
        // Ordered rooms switch to the review layout but show the fan count in tvReview instead of
        // the viewer count. A later setViewCount with type 2 sets tvReviewCount's text but does
        // not make it visible again or hide tvReview.
        if (newLiveRoom.isOrder){
            binding?.llLivingLayout?.visibility = View.GONE
            binding?.llReviewLayout?.visibility = View.VISIBLE
            binding?.tvReviewCount?.visibility = View.GONE
            binding?.tvReview?.visibility = View.VISIBLE
            binding?.tvReview?.text="${author.concernCount}粉丝"
        }
        binding?.tvTeacher?.text = author.name
        // Same rule as updateFollowVisibility, applied at bind time.
        binding?.tvConcern?.visibility =
            if (author.isConcerned) View.GONE else View.VISIBLE


        val avatar = binding?.civAvatar
        LiveRoomLayoutHelper.loadAuthorAvatar(author, avatar, context)

        //点击各种监听
        binding?.tvConcern?.setOnClickListener {
            notifyFollowClick(author)
        }
        binding?.tvTeacher?.setOnClickListener {
            notifyAvatarClick(author, newLiveRoom)
        }
        avatar?.setOnClickListener {
            notifyAvatarClick(author, newLiveRoom)
        }
    }

    /**
     * 刷新更新界面
     */
    fun refreshFollowState(author: RecommendAuthor?) {
        // Only the follow button changes; the name, avatar and click handlers still use the author
        // from the last bind.
        updateFollowVisibility(author)
    }

    /**
     * 刷新更新界面..
     */
    fun setViewCount(viewCount: Int, roomType: Int?) {
        // roomType 1 selects the living style and 2 the replay style; other values change nothing.
        updateViewCount(viewCount, roomType)
    }

    /**
     * The click handlers read this field when clicked, so a listener set after bind still receives
     * later clicks.
     */
    fun setOnFocusListener(concernListener: RecommendAuthorCallback) {
        this.concernListener = concernListener
    }

    fun setOnTeacherListener(showAuthorInfo: RecommendAuthorSelectListener) {
        this.teacherListener = showAuthorInfo
    }
}
