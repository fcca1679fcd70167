/*
 * Turns a pull on the refresh layout into a ShowFlagEvent on the default EventBus, so every
 * subscriber registered for that event type receives it.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.soltetec.newstar.event.ShowFlagEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

// Pull-to-refresh broadcasts a refresh event instead of reloading directly
internal object RefreshEventPoster : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        EventBus.getDefault().post(ShowFlagEvent(true))
    }
}
