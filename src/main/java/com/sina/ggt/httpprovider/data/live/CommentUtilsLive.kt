/*
 * Helpers that format times and turn link-news JSON into short message text. parseLinkNews decodes
 * the JSON with Gson into a LinkNewsModel. getLinkNewsMessage then labels that model by its
 * dataType.
 */
package com.sina.ggt.httpprovider.data.live

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sina.ggt.httpprovider.data.LinkNewsModel
import java.text.SimpleDateFormat

class CommentUtilsLive {
    companion object {
        const val NOT_SUPPORT = "[当前版本暂不支持该消息类型，请升级]"

        /**
         * Formats epoch milliseconds as 24-hour hours and minutes in the default time zone, for
         * example 14:05.
         */
        fun getCurrentHoursMinutes(time: Long): String {
            return SimpleDateFormat("HH:mm").format(time)
        }

        /**
         * Only dataType 3 (article) and 4 (video) produce a labelled title. A null model or any
         * other dataType returns NOT_SUPPORT.
         */
        fun getLinkNewsMessage(model: LinkNewsModel?, time: Long): String {
            var mess = NOT_SUPPORT
            if (model == null) {
                return mess
            }
            val title = model.title
            when(model.dataType){
                3 -> {
                    mess = "[文章]$title"
                }
                4 -> {
                    mess = "[视频]$title"
                }
            }

            return mess
        }

        /**
         * Any exception during parsing yields an empty LinkNewsModel instead of being thrown.
         */
        fun parseLinkNews(content: String?): LinkNewsModel {
            return try {
                val liveNews: LinkNewsModel = Gson().fromJson(content, object : TypeToken<LinkNewsModel>() {}.type)
                liveNews
            } catch (e: Exception) {
                LinkNewsModel()
            }
        }

    }
}
