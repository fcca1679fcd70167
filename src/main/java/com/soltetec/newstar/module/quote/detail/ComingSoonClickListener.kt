/*
 * Stateless, shared click handler: every click shows one fixed toast message and then reports the
 * clicked view to the Sensors Data auto-track helper.
 */
package com.soltetec.newstar.module.quote.detail

import android.view.View
import com.soltetec.newstar.support.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object ComingSoonClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ToastUtils.show("敬请期待")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
