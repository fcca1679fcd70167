/*
 * Callback given to the dialog that showInFloat opens: records that the request was made, stops
 * all held players and finishes the activity.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.app.Activity
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.liveroom.LivePlayerHolder
import rx.functions.Action0

class PermissionGrantedAction(private val activity: Activity): Action0 {

    override fun call() {
        KvStore.putBoolean("com.nortevio.silve", "had_request_float_permission", true)
        LivePlayerHolder.stopAllPlayers()
        activity.finish()
    }
}
