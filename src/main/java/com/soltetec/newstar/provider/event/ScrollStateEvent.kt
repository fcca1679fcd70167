package com.soltetec.newstar.provider.event

/**
 * Tells whether the quote list has been scrolled away from its top.
 */
class ScrollStateEvent(val hasScrolled: Boolean)
