package com.soltetec.newstar.module.message.event

/**
 * EventBus event of the IM connection; hasNew tells whether new messages came with it.
 */
class MessageEventReceiver(val hasNew: Boolean)
