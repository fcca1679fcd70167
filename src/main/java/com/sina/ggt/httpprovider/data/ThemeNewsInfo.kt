/*
 * One theme news item with mutable display flags and fields readable outside the class but
 * settable only inside it. Its image list is rebuilt from the JSON string appImageUrlList each
 * time it is read.
 */
package com.sina.ggt.httpprovider.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
data class ThemeNewsInfo(
    val appImageUrlList: String? ,
    val dataType: Int,
    val ext: ExtraInfo? ,
    val newsId: String? ,
    val newsTitle: String?,
    val showTime: Long? ,
    val sortTimestamp: Long,
    val source: String? ,
    val hitCount: Long? ,
    val author: RecommendAuthor? ,
    val columnBeans: List<ColumnInfo>? ,
    val specialColumns: List<NewsInfo>?
) {
    var topStatus = 0
    var isHot: Boolean = false

    var hasRead: Boolean = false

    var periodNo: String? = null
        private set

    var periodName: String? = null
        private set

    var roomNo: String? = null
        private set

    var roomName: String? = null
        private set

    var headImage: String? = null
        private set

    var videoDuration: String? = null
        private set

    /**
     * Each read parses the string again with a new Gson instance, so keep the result when using it
     * more than once. For example, ["a","b"] gives two URLs.
     */
    val images: List<String>?
        get() = convertImageList(appImageUrlList)
    var bgImageUrl: String? = null
        private set

    // Parses the JSON array of image URLs; falls back to an empty list on any failure
    private fun convertImageList(strList: String?): List<String> {
        return try {
            // The anonymous TypeToken subclass keeps the List<String> type argument available at
            // runtime. Parsing goes through the NBS instrumentation wrapper rather than calling
            // Gson directly.
            NBSGsonInstrumentation.fromJson(Gson(), strList, object : TypeToken<List<String>?>() {
            }.type)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
