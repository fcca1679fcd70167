/*
 * Holds one news feed item and builds it from several source response types so list code can treat
 * them alike. The primary constructor carries the fields shared by every source, while body
 * properties such as room, period, read and tracking data are filled afterward by the secondary
 * constructors or by callers. Because they are body properties, they take no part in the generated
 * equals, hashCode, copy or toString. Companion factories make retyped copies, subject column
 * groups and an empty item, and getStocks turns the first column's stock attributes into Stock
 * objects.
 */
package com.sina.ggt.httpprovider.data

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.focus.HomeFlowVipResponse

data class NewsInfo(
    val appImageUrlList: List<String>?,
    var dateType: Int,
    val ext: ExtraInfo?,
    val newsId: String,
    val newsTitle: String,
    val showTime: Long?,
    val sortTimestamp: Long,
    val source: String?,
    var hitCount: Long?,
    val author: RecommendAuthor?,
    val columnBeans: List<ColumnInfo>?,
    //特刊以及subject资讯合并时使用
    val specialColumns: List<NewsInfo>?,
    val subjectCode: String?
) {

    /**
     * Set after construction; only the ThemeNewsInfo constructor copies these room, period and
     * display fields from its source.
     */
    var roomNo: String? = null
    var roomName: String? = null
    var periodNo: String? = null
    var periodName: String? = null
    var headImage: String? = null
    var isHot: Boolean = false
    var hasRead: Boolean = false
    var topStatus: Int = 0

    var bgImageUrl: String? = null

    //视频长度
    var videoDuration: String? = null

    /**
     * Tracking fields stay empty unless a VIP constructor fills them; VipTopNewsInfo copies only
     * trackSource.
     */
    var trackSource: String = ""

    var trackTitle: String = ""

    val subtitle: String? = ""

    /**
     * Starts as an empty list and is neither read nor updated by getStocks, which builds its own
     * result.
     */
    var stockList: List<Stock>? = ArrayList()

    constructor(info: ThemeNewsInfo) : this(
        info.images,
        info.dataType,
        info.ext,
        info.newsId ?: "",
        info.newsTitle ?: "",
        info.showTime,
        info.sortTimestamp,
        info.source,
        info.hitCount,
        info.author,
        info.columnBeans,
        info.specialColumns,
        null
    ) {
        headImage = info.headImage
        periodName = info.periodName
        periodNo = info.periodNo
        roomName = info.roomName
        roomNo = info.roomNo
        isHot = info.isHot
        hasRead = info.hasRead
        topStatus = info.topStatus
        bgImageUrl = info.bgImageUrl
        videoDuration = info.videoDuration
    }

    /**
     * VIP items carry no images or ext, and showTimeValue becomes showTime.
     */
    constructor(info: VipNewsInfo) : this(
        null,
        info.dataType,
        null,
        info.newsId,
        info.title,
        info.showTimeValue,
        info.sortTimestamp,
        info.source,
        info.hitCount,
        info.author,
        info.columnBeans,
        null,
        null
    ) {
        trackSource = info.trackSource
        trackTitle = info.trackTitle
        hasRead = info.hasRead
    }

    constructor(info: VipTopNewsInfo) : this(
        null,
        info.dataType,
        null,
        info.newsId,
        info.title,
        info.showTime,
        info.sortTimestamp,
        info.source,
        info.hitCount,
        info.author,
        info.columnBeans,
        null,
        null
    ) {
        trackSource = info.trackSource
    }

    /**
     * The sort timestamp is fixed at 0, and the response's single columnInfo is wrapped as the
     * column list.
     */
    constructor(info: HomeFlowVipResponse, dataType: Int) : this(
        null,
        dataType,
        null,
        info.newsId ?: "",
        info.newsTitle ?: "",
        info.showTime,
        0L,
        null,
        null,
        null,
        listOf(info.columnInfo),
        null,
        null
    )

    /**
     * Placeholder item carrying only a type, with an empty id and title.
     */
    constructor(dataType: Int) : this(
        null, dataType, null, "", "", 0L, 0L, null, null, null, null, null, null
    )


    /**
     * 专栏
     */
    constructor(info: List<NewsInfo>, dataType: Int) : this(
        null, dataType, null, "", "", 0L, 0L, null, null, null, null, info, null
    )

    /**
     * 专栏
     */
    constructor(info: ColumnInfo, dataType: Int) : this(
        null,
        dataType,
        null,
        info.newsId,
        info.newsTitle,
        null,
        0L,
        null,
        null,
        null,
        listOf(info),
        null,
        null
    )

    fun getStocks(): List<Stock>? {
        // Only the first column bean is read. A missing list, an empty list or missing attributes
        // returns null, while an empty stock list yields an empty result.
        val stockList = columnBeans?.getOrNull(0)?.attributes?.stock
        stockList?.let {
            val list: ArrayList<Stock> = ArrayList(10)
            it.forEach { stockItem ->
                val stock =
                    Stock().also { stock ->
                        stock.symbol = stockItem.code
                        stock.market = stockItem.market
                        stock.name = stockItem.name
                        stock.exchange = stockItem.exchange
                    }
                list.add(stock)
            }
            return list
        }

        return null
    }

    companion object {

        /**
         * The copy keeps the shared fields but drops specialColumns and subjectCode, and body
         * properties such as hasRead revert to their defaults.
         */
        fun convertNewType(dataType: Int, old: NewsInfo): NewsInfo {
            return NewsInfo(
                old.appImageUrlList,
                dataType,
                old.ext,
                old.newsId,
                old.newsTitle,
                old.showTime,
                old.sortTimestamp,
                old.source,
                old.hitCount,
                old.author,
                old.columnBeans,
                null,
                null
            )
        }

        fun createColumnNewsInfo(
            dataType: Int,
            subject: NewsSubjectInfo,
            column: List<NewsInfo>?
        ): NewsInfo {
            // The subject name becomes the title and the subject code becomes subjectCode, with
            // column stored as the merged special columns.
            return NewsInfo(
                null, dataType, null, "", subject.name, 0L, 0L, "", 0L, null, null, column, subject.code
            )
        }

        fun createEmptyData(): NewsInfo {
            return NewsInfo(null, 3, null, "", "", 0L, 0L, "", 0L, null, null, null, null)
        }
    }
}
