/*
 * Maps a hot live item's room type and live kind to fixed string labels, with "other" for anything
 * unmatched.
 */
package com.soltetec.newstar.support.utils

import com.sina.ggt.httpprovider.live.HomeHotLive

class HotLiveUtils {

    companion object {

        fun getRoomTypeName(hotLive: HomeHotLive): String {
            // Only 0, 1 and 2 are recognised; any other code, negatives included, gives "other".
            return when (hotLive.roomType) {
                0 -> "yuyue"
                1 -> "zhibo"
                2 -> "huikan"
                else -> "other"
            }
        }

        fun getLiveTypeName(hotLive: HomeHotLive): String {
            // Order matters here: an item that is both video and text is labelled "video".
            return when {
                hotLive.isVideoLive() -> "video"
                hotLive.isTextLive() -> "tuwen"
                else -> "other"
            }
        }
    }

}
