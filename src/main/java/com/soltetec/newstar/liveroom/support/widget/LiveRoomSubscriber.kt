/*
 * Ignores every value and API error; it is the end subscriber for FloatVideoWindow's room-info
 * updates.
 */
package com.soltetec.newstar.liveroom.support.widget

import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber

class LiveRoomSubscriber : ResultSubscriber<Boolean>() {

    override fun onNext(value: Boolean?) {

    }

    override fun onApiError(exception: ApiException?) {

    }
}
