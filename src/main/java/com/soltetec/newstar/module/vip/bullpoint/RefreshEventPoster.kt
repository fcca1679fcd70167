package com.soltetec.newstar.module.vip.bullpoint

import com.soltetec.newstar.event.ShowFlagEvent
import com.scwang.smartrefresh.layout.a.j_2
import com.scwang.smartrefresh.layout.c.d_2
import org.greenrobot.eventbus.EventBus

// Pull-to-refresh broadcasts a refresh event instead of reloading directly
internal object RefreshEventPoster : d_2 {
    /**
     * Every ShowFlagEvent subscriber receives this; true passes the enabled check in
     * onRefreshEvent.
     */
    override fun Y4(it: j_2) {
        EventBus.getDefault().post(ShowFlagEvent(true))
    }
}
