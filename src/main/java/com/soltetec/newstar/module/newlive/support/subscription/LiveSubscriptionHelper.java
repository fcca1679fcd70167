/*
 * Builds live message subscriptions for a room. Each method derives a topic, tells the listener
 * which topic and event kinds to handle, wraps the topic and listener in a LiveSubscription,
 * registers the listener with the shared LiveConnectionManager, and returns the wrapper so the
 * caller can later call unSubscribe on it. The methods differ only in how the topic is built and
 * which events are added.
 */
package com.soltetec.newstar.module.newlive.support.subscription;

import com.sina.ggt.mqttprovider.live.Event;
import com.sina.ggt.mqttprovider.live.LiveConnectionManager;
import com.sina.ggt.mqttprovider.live.LiveMessageListener;
import com.sina.ggt.mqttprovider.live.LiveSubscription;
import com.sina.ggt.mqttprovider.live.Topic;

public class LiveSubscriptionHelper {
	/**
	 * Room topic with the MESSAGE, DELETE, DELINTERACT and USER_COUNT events.
	 */
	public static LiveSubscription subscribeRoom(String roomId, String roomToken, LiveMessageListener listener) {
		String topic = Topic.getTopicClientRoom(roomId, roomToken);
		listener.addTopics(topic);
		listener.addEvents(Event.MESSAGE, Event.DELETE, Event.DELINTERACT, Event.USER_COUNT);

		LiveSubscription subscription = new LiveSubscription();
		subscription.add(topic);
		subscription.setListener(listener);

		// The listener's topic and events are set above, before it is handed to the connection
		// manager.
		LiveConnectionManager.getInstance().subscribe(listener, topic);

		return subscription;
	}

	/**
	 * Same room topic as subscribeRoom, but only the ROOMINFO and USER_COUNT events.
	 */
	public static LiveSubscription subscribeRoomInfo(String roomId, String roomToken, LiveMessageListener listener) {
		String topic = Topic.getTopicClientRoom(roomId, roomToken);
		listener.addTopics(topic);
		listener.addEvents(Event.ROOMINFO, Event.USER_COUNT);

		LiveSubscription subscription = new LiveSubscription();
		subscription.add(topic);
		subscription.setListener(listener);

		LiveConnectionManager.getInstance().subscribe(listener, topic);

		return subscription;
	}

	/**
	 * The zan topic is built from the room id alone, without a token.
	 */
	public static LiveSubscription subscribeRoomZan(String roomId, LiveMessageListener listener) {
		String topic = Topic.getTopicClientRoomZan(roomId);
		listener.addTopics(topic);
		listener.addEvents(Event.ZAN_COUNT);

		LiveSubscription subscription = new LiveSubscription();
		subscription.add(topic);
		subscription.setListener(listener);

		LiveConnectionManager.getInstance().subscribe(listener, topic);

		return subscription;
	}

	/**
	 * Topic of the "script" kind; QuestionPresenter uses it to receive answered questions.
	 */
	public static LiveSubscription subscribeScript(String roomId, String roomToken, LiveMessageListener listener) {
		String topic = Topic.getTopicClientInfo("script", roomId, roomToken);
		listener.addTopics(topic);
		listener.addEvents(Event.SCRIPT);

		LiveSubscription subscription = new LiveSubscription();
		subscription.add(topic);
		subscription.setListener(listener);

		LiveConnectionManager.getInstance().subscribe(listener, topic);

		return subscription;
	}

}
