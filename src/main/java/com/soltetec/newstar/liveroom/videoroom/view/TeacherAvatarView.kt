/*
 * Shows a teacher's avatar and a follow-state icon, and forwards taps on the root layout to a
 * listener set from outside. bind stores the author, loads the avatar through LiveRoomLayoutHelper
 * and draws the icon. The update methods redraw the icon from whatever author they receive. When
 * the host is VideoRoomMainActivity, the view also observes that activity's PreviousVideoViewModel
 * and redraws the icon from the stored author on each combinedData emission.
 */
package com.soltetec.newstar.liveroom.videoroom.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.isAlive
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.databinding.LiveRoomTeacherAvatarBinding
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper
import com.soltetec.newstar.liveroom.support.AvatarClickListener
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.liveroom.videoroom.PreviousVideoViewModel
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor

class TeacherAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by bind, so combinedData emissions that arrive before binding change nothing.
     */
    private var author: RecommendAuthor? = null
    private var binding: LiveRoomTeacherAvatarBinding? = null
    private var avatarClickListener: AvatarClickListener? = null

    init {
        binding = LiveRoomTeacherAvatarBinding.inflate(LayoutInflater.from(context), this, true)
        // The listener is read at click time, so one set after construction still receives taps;
        // with none set, a tap does nothing.
        binding?.rootLayout?.clickThrottledDefault {
            avatarClickListener?.onAvatarClick()
        }

        val myContext = binding?.root?.context
        // The observer is registered only when the inflated root's context is
        // VideoRoomMainActivity, and it is tied to that activity's lifecycle.
        if (myContext is VideoRoomMainActivity) {
            val viewModel = ViewModelProvider(myContext).get(PreviousVideoViewModel::class.java)
            viewModel.combinedData.observe(myContext) {
                // Writes the emitted count into the stored author, then redraws the icon from that
                // author.
                author?.isConcern = it.count
                author?.let { data ->
                    setFollowedImage(data)
                }
            }
        }
    }


    private fun setFollowedImage(recommendAuthor: RecommendAuthor){
        if (recommendAuthor.isConcerned){
            binding?.ivPayAttention?.setImageResource(R.mipmap.ic_already_followed)
        } else{
            binding?.ivPayAttention?.setImageResource(R.mipmap.ic_pay_attention)
        }
    }

    fun bind(author: RecommendAuthor, newLiveRoom: NewLiveRoom) {
        this.author = author
        binding?.civAvatar?.let {
                LiveRoomLayoutHelper.loadAuthorAvatar(author,
                    it, context)
        }
        setFollowedImage(author)
    }

    fun updateFollowed(author: RecommendAuthor?) {
        author?.let { setFollowedImage(it) }
    }

    /**
     * Returns without drawing when isAlive reports the activity as not alive or when author is
     * null; the stored author is not replaced in either case.
     */
    fun updateFollowedIfActive(activity: Activity, author: RecommendAuthor?) {
        if (!isAlive(activity)) {
            return
        }

        if (author != null) {
            setFollowedImage(author)
        }
    }

    fun setOnAvatarClickListener(avatarClickListener: AvatarClickListener) {
        this.avatarClickListener = avatarClickListener
    }

}
