package com.soltetec.newstar.module.message.reddot

import com.soltetec.newstar.module.message.event.MessageUtils
import com.soltetec.newstar.module.message.event.SystemMessageEvent
import com.soltetec.newstar.module.message.model.MessageRepository
import com.soltetec.newstar.module.user.UserHelper
import org.greenrobot.eventbus.EventBus
import rx.Subscription

/**
 * Keeps the unread state of the system messages that the message dots of the home, news and
 * quote headers show. refreshRedDots asks the server for the unread push messages; a change is
 * posted on EventBus (MessageUtils, SystemMessageEvent) so that the headers redraw.
 */
object RedDotManager {

    private var systemRedDotShown = false
    private var subscription: Subscription? = null

    @JvmStatic
    fun refreshRedDots() {
        subscription?.unsubscribe()
        if (!UserHelper.getInstance().isLogin) {
            setSystemRedDotShown(false)
            return
        }
        subscription = MessageRepository().getNotReadList()
            .subscribe({ result -> setSystemRedDotShown(result != null && result.total > 0) }, { })
    }

    @JvmStatic
    fun getRedDotCount(): Int = if (systemRedDotShown) 1 else 0

    @JvmStatic
    fun setSystemRedDotShown(shown: Boolean) {
        if (systemRedDotShown == shown) return
        systemRedDotShown = shown
        EventBus.getDefault().post(MessageUtils())
        EventBus.getDefault().post(SystemMessageEvent())
    }
}
