/*
 * Maps a video source string to an enum constant, falling back to NULL.
 */
package com.sina.ggt.httpprovider.data

enum class VideoSourceType(val value: String) {
    ALIYUN("aliyun"),//阿里云视频
    ZHANSHI("zhanshi"),//展视云视频
    BAIJIAYUN("baijiayun"),//百家云视频
    TECENTYUN("tecentyun"),//腾讯云视频
    NULL("NO-VIDEO");

    companion object {
        /**
         * Linear scan by value; a null or unmatched type such as "other" returns NULL instead of
         * throwing.
         */
        fun parse(type: String?): VideoSourceType {
            VideoSourceType.values().forEach {
                if (it.value == type) {
                    return it
                }
            }
            return NULL
        }
    }
}
