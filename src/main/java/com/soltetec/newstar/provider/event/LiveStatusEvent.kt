package com.soltetec.newstar.provider.event

/**
 * Whether the publisher's live room is on air; the live tab shows or hides its "playing" badge.
 */
class LiveStatusEvent(val live: Boolean)
