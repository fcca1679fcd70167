package com.soltetec.newstar.support.event

/**
 * Posted when the quote service ends this account's session because it signed in elsewhere; the
 * quote screens show the kicked-out state.
 */
class KickOutEvent
