package com.soltetec.newstar.module.message.event

/**
 * EventBus event: the unread state of messages changed; subscribers refresh their message dot.
 */
class MessageEvent
