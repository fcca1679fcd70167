package com.soltetec.newstar.provider.event

/**
 * Tells whether the publisher is live now.
 */
class LiveStatusEvent(val live: Boolean)
