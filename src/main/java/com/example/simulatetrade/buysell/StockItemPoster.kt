/*
 * Runnable that posts the position's stock as a StockItem on the default EventBus, but only when
 * both its dynaQuotation and statistics are present.
 */
package com.example.simulatetrade.buysell

import com.soltetec.newstar.base.event.StockItem
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition
import org.greenrobot.eventbus.EventBus

internal class StockItemPoster(val position: AllPosition) : Runnable {
    override fun run() {
        if (position.stock?.dynaQuotation != null && position.stock?.statistics != null) {
            EventBus.getDefault().post(StockItem(position.stock))
        }
    }
}
