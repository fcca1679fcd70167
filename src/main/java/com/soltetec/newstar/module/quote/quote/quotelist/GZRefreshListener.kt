/*
 * Stateless singleton that the GZ page installs as its refresh listener. It leaves closing the
 * header to GZQuoteListFragment.refreshData, reached through the posted ShowFlagEvent, which every
 * registered subscriber receives.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.soltetec.newstar.event.ShowFlagEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import org.greenrobot.eventbus.EventBus

// Pull-down refresh: report it and ask the subscribed lists to reload.
internal object GZRefreshListener : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        SensorsBaseEvent.onEvent("refresh_market_homepage", "refresh_way", "drop_down_refresh")
        EventBus.getDefault().post(ShowFlagEvent(true))
    }
}
