/*
 * Inflates the view_up_scroll layout into this LinearLayout at construction and adds no behaviour
 * of its own.
 */
package com.soltetec.newstar.liveroom.videoroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.soltetec.newstar.liveroom.R

/**
 * 直播间上滑引导
 */
class VideoRoomGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_up_scroll, this)
    }
}
