package com.sina.ggt.httpprovider.data

/**
 * The user's followed authors; total is the unread count the "me" page shows.
 */
data class MyfocusInfo(
    val total: Int = 0
)
