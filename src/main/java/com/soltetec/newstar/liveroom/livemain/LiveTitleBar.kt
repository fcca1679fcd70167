/*
 * Builds the live room's top bar from its view binding and updates it from the outside.
 * setLivingData fills the status and title from a room, setTitleVisible shows or hides the title
 * group, and updateForOrientation swaps the history icon and the background of the previous-video
 * button. Clicks on the previous-video button go to whatever RoomRefreshListener was last handed
 * to setOnPreviousClickListener.
 */
package com.soltetec.newstar.liveroom.livemain

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.isLandscape
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.databinding.LiveRoomTitleBarBinding
import com.soltetec.newstar.liveroom.support.RoomRefreshListener
import com.sina.ggt.httpprovider.data.NewLiveRoom

class LiveTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        def: Int = 0
) : ConstraintLayout(context, attrs, def) {

    /**
     * Stays nullable even though init fills it, so every access below goes through safe calls.
     */
    private var binding: LiveRoomTitleBarBinding? = null

    /** 上一条视频 */
    private var previousListener: RoomRefreshListener? = null

    /**
     * Inflates the layout into this view, because the third argument is true. The click handler
     * reads previousListener only when a click happens, so the listener can be set after
     * construction, and a click before that does nothing.
     */
    init {
        binding = LiveRoomTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.clPreviousVideo?.run {
            clickThrottledDefault {
                previousListener?.onRoomRefresh()
            }
        }
    }

    /**
     * Uses invisible rather than gone, so the three title views keep their space and the layout
     * does not shift.
     */
    fun setTitleVisible(isShowing: Boolean) {
        if (isShowing) {
            binding?.clLivingContainer?.setVisible()
            binding?.clLivingTextBox?.setVisible()
            binding?.tvLivingTitle?.setVisible()
        } else {
            binding?.clLivingContainer?.setInvisible()
            binding?.clLivingTextBox?.setInvisible()
            binding?.tvLivingTitle?.setInvisible()
        }
    }

    /**
     * In landscape the history icon is removed from layout and the button uses the landscape
     * background. Portrait restores both.
     */
    fun updateForOrientation(activity: FragmentActivity) {
        if (activity.isLandscape) {
            binding?.ivHistoryList?.setGone()
            binding?.clPreviousVideo?.setBackgroundResource(R.drawable.live_room_bg_previous_button_land)
        } else {
            binding?.ivHistoryList?.setVisible()
            binding?.clPreviousVideo?.setBackgroundResource(R.drawable.live_room_bg_previous_button)
        }
    }

    /**
     * A null room leaves the bar unchanged. The playback and signal icons are changed only when
     * the room is not live, and are left as they are otherwise.
     */
    fun setLivingData(newLiveRoom: NewLiveRoom?) {
        newLiveRoom?.run {
            if (!isLiving) {
                binding?.ivPlayBack?.setVisible()
                binding?.ivLivingSignal?.setGone()
            }
            binding?.tvLivingStatus?.text = newLiveRoom.livingStatusString
            // A missing period or title clears the text instead of keeping the old one.
            binding?.tvLivingTitle?.text = newLiveRoom.periodBean?.title ?: ""
            binding?.tvLivingTitle?.isSelected = true
        }
    }

    fun setOnPreviousClickListener(previousListener: RoomRefreshListener) {
        this.previousListener = previousListener
    }
}
