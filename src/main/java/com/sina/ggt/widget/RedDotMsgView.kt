/*
 * Builds a message icon with a red dot overlay whose visibility follows RedDotEvent messages from
 * the default EventBus. The view subscribes only while attached to a window. Because the
 * subscription is sticky, registering delivers the last posted event, so a newly shown view picks
 * up the current dot state. A tap posts a sticky hide event, runs listener, and then reports the
 * click for tracking.
 */
package com.sina.ggt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 带有红点的消息按钮，有红点可以把它去掉，或者显示
 */
class RedDotMsgView : RelativeLayout {

    private lateinit var ivMsg: ImageView
    private lateinit var viewDot: View

    var listener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        with(LayoutInflater.from(context)) {
            // This view is passed as parent with attachToRoot false, which yields
            // RelativeLayout.LayoutParams; the cast below relies on that.
            ivMsg = this.inflate(R.layout.layout_iv_msg, this@RedDotMsgView, false) as ImageView
            addView(ivMsg)

            viewDot = this.inflate(R.layout.view_dot, this@RedDotMsgView, false)
            with(viewDot.layoutParams as RelativeLayout.LayoutParams) {
                addRule(ALIGN_RIGHT, R.id.iv_msg)
                addRule(ALIGN_TOP, R.id.iv_msg)
            }
            addView(viewDot)
            viewDot.visibility = View.GONE

            // The hide event is sticky and reaches every subscriber, so every attached
            // RedDotMsgView hides its dot, and views attached later start hidden as well.
            setOnClickListener { view ->
                //去掉dot
                EventBus.getDefault().postSticky(RedDotEvent(false))
                listener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister on detach, because EventBus refuses to register the same object
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRedDotEvent(event: RedDotEvent) {
        viewDot.visibility = if (event.show) View.VISIBLE else View.GONE
    }
}
