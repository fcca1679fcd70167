/*
 * Holds a stream URL together with three timestamp values.
 */
package com.soltetec.newstar.liveroom.display

class StreamInfo(private val url: String,
                 val firstTimestamp: Long,
                 val secondTimestamp: Long,
                 val thirdTimestamp: Long)
