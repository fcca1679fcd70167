/*
 * Immutable holder carrying one integer videoActive value for an expert room.
 */
package com.sina.ggt.httpprovider.data

data class ExpertRoomVideoBean(
        val videoActive: Int
)
