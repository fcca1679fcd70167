package com.soltetec.newstar.support.event

/**
 * Posted when the user's quote permissions change; the quote screens reload or show the
 * permission state.
 */
class StockPermissionEvent
