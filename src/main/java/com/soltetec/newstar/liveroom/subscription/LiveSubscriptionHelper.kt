/*
 * Builds live-room message subscriptions. Each public method derives a topic from the room id and
 * period number, adds that topic and the wanted event types to the listener, and then hands both
 * to createSubscription. That method wraps them in a LiveSubscription and subscribes the listener
 * to the topic through the shared LiveConnectionManager. The listener's topics and events are
 * therefore set before the subscribe call runs.
 */
package com.soltetec.newstar.liveroom.subscription

import com.sina.ggt.mqttprovider.live.Event
import com.sina.ggt.mqttprovider.live.LiveConnectionManager
import com.sina.ggt.mqttprovider.live.LiveMessageListener
import com.sina.ggt.mqttprovider.live.LiveSubscription
import com.sina.ggt.mqttprovider.live.Topic

object LiveSubscriptionHelper {
    
    /**
     * 创建订阅并注册到连接管理器
     */
    private fun createSubscription(listener: LiveMessageListener, topic: String): LiveSubscription {
        return LiveSubscription().apply {
            add(topic)
            setListener(listener)
        }.also {
            // Because also runs after apply, the returned subscription is already registered with
            // the connection manager when the caller receives it.
            LiveConnectionManager.getInstance().subscribe(listener, topic)
        }
    }
    
    /**
     * 直播间订阅（消息+人数+场次动态+推送信息）
     */
    fun subscribeRoomFull(
        roomId: String,
        periodNo: String,
        listener: LiveMessageListener,
    ): LiveSubscription {
        val topic = Topic.getTopicClient(roomId, periodNo)
        listener.addTopics(topic)
        // The full subscription listens for four event types; subscribeRoomInfo, on the same
        // topic, listens only for ROOMINFO.
        listener.addEvents(
            Event.MESSAGE,
            Event.USER_COUNT,
            Event.ROOM_PERIOD_DYNAMIC,
            Event.ROOMPUSHINFO
        )
        return createSubscription(listener, topic)
    }
    
    /**
     * 直播间信息订阅
     */
    fun subscribeRoomInfo(
        roomId: String,
        periodNo: String,
        listener: LiveMessageListener
    ): LiveSubscription {
        val topic = Topic.getTopicClient(roomId, periodNo)
        listener.addTopics(topic)
        listener.addEvents(Event.ROOMINFO)
        return createSubscription(listener, topic)
    }
}
