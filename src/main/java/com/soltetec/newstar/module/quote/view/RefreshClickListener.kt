/*
 * One shared click listener that posts ShowFlagEvent(true) to the default EventBus on every click.
 */
package com.soltetec.newstar.module.quote.view

import android.view.View
import com.soltetec.newstar.event.ShowFlagEvent
import org.greenrobot.eventbus.EventBus

/**
 * 点击刷新按钮时发送刷新事件
 */
internal object RefreshClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.getDefault().post(ShowFlagEvent(true))
    }
}
