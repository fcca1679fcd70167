/*
 * Identifies a previous video by room number, period number and sort time.
 */
package com.soltetec.newstar.liveroom.videoroom

class PreviousVideoKey(val roomNo: String?, val periodNo: String?, val sortTime: Long?)
