/*
 * Remembers a pair of timestamps for each stream URL, along with the time the pair was written on
 * the elapsed-realtime clock. It returns the first timestamp only while the entry is under ten
 * minutes old and the pair is in increasing order, and returns 0 in every other case.
 */
package com.soltetec.newstar.liveroom.display

import android.net.Uri
import android.os.SystemClock

object MediaUrlCache {

    private val caches = mutableMapOf<String, StreamInfo>()
    /**
     * 600,000 ms, which is ten minutes on the elapsedRealtime clock.
     */
    private const val FIRST_OFFSET = 60 * 1000 * 10

    /**
     * Uses only the last path segment as the key, so URLs that differ only in host or query share
     * one entry, and all URLs without a path share one as well.
     */
    private fun parseKey(key:String):String{
        val parse = Uri.parse(key);
        return parse.lastPathSegment?:""
    }

    fun getCachedValue(key:String):Long{
        val parseKey = parseKey(key);
        if(caches[parseKey] == null){
            return 0
        }

        val streamInfo = caches[parseKey]!!;
        var now = now();

        //缓存写入时间
        var third = streamInfo.thirdTimestamp;
        if(now - third > FIRST_OFFSET){
            return 0;
        }

        // For example, first 5 and second 9 returns 5, while 9 and 5, or 0 and 9, return 0.
        if(0 < streamInfo.firstTimestamp && streamInfo.firstTimestamp < streamInfo.secondTimestamp){
            return streamInfo.firstTimestamp;
        }
        return 0;
    }

    fun now():Long{
        return SystemClock.elapsedRealtime();
    }

    fun putCache(key: String,firstTimestamp : Long,secondTimestamp:Long){
        val parseKey = parseKey(key);
        caches[parseKey] = StreamInfo(parseKey,firstTimestamp,secondTimestamp,now());
    }

}
