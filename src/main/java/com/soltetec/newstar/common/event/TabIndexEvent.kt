package com.soltetec.newstar.common.event

/**
 * Posted on the bus to ask the market tab for its page index; QuoteListFragment receives it while
 * visible.
 */
class TabIndexEvent
