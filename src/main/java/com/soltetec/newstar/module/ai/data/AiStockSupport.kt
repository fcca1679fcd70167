/*
 * Carries one stock's AI analysis results and turns them into an Android Parcel and back.
 * writeToParcel writes the numbers and strings in constructor order. Each nullable list or nested
 * object gets a 1/0 presence flag first, and each list also gets its size, with the elements
 * writing themselves. Creator.createFromParcel reads the same sequence by position straight into
 * the constructor, so both methods must keep the same field order and the same read/write types.
 * The companion CREATOR exposes the creator under the name Android's Parcelable mechanism looks
 * for.
 */
package com.soltetec.newstar.module.ai.data

import android.os.Parcel
import android.os.Parcelable

/**
 * AI股票支持对象
 *
 * @property tradeDate 交易日期
 * @property stockCode 股票代码
 * @property stockName 股票名称
 * @property lastPrice 最新股价
 * @property zl 当日资金流入
 * @property zc 当日资金流出
 * @property mean 最新均线价格
 * @property scores 短期分数
 * @property summaryStr 短期总结
 * @property period 最近几个交易日
 * @property marketRank 行业板块涨幅排行
 * @property marketTotal 涨幅排行总数
 * @property scoresAll 长期分数
 * @property summaryAll 短期总结
 * @property jsmSummary 机构态度
 * @property cashInflowSummary 资金->资金流向评估
 * @property publicSummary 资金->公共舆情评估
 * @property publicScores 公共舆情评分
 * @property klineData K线数据
 * @property sentiment 舆情数据
 * @property stockIndex 大盘指数
 * @property shIndex 上证指数
 * @property rankScores 评分
 * @property operateAdvice 操作意见
 * @property news 新闻
 * @property aiStockCategory 所属板块
 */
data class AiStockSupport(
    var tradeDate: Long = 0L,
    var stockCode: String? = null,
    var stockName: String? = null,
    var lastPrice: Double = 0.0,
    var zl: Float = 0f,
    var zc: Float = 0f,
    var mean: Double = 0.0,
    var scores: Double = 0.0,
    var summaryStr: String? = null,
    var period: Int = 0,
    var marketRank: Long = 0L,
    var marketTotal: Long = 0L,
    var scoresAll: Double = 0.0,
    var summaryAll: String? = null,
    var jsmSummary: String? = "",
    var cashInflowSummary: String? = null,
    var publicSummary: String? = null,
    var publicScores: Double = 0.0,
    var klineData: List<KLineData>? = null,
    var sentiment: List<PublicSentimentResponseDTO>? = null,
    var stockIndex: List<StockIndexResponseDTO>? = null,
    var shIndex: List<StockIndexResponseDTO>? = null,
    var rankScores: RankScores? = null,
    var operateAdvice: String? = null,
    var news: String? = null,
    var aiStockCategory: AiStockCategory? = null
) : Parcelable {
    /**
     * Returns 0 because no field is marked as carrying file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Every write here lines up one-to-one with an argument read in createFromParcel, so adding,
     * removing or reordering a field means changing both places the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(tradeDate)
            writeString(stockCode)
            writeString(stockName)
            writeDouble(lastPrice)
            writeFloat(zl)
            writeFloat(zc)
            writeDouble(mean)
            writeDouble(scores)
            writeString(summaryStr)
            writeInt(period)
            writeLong(marketRank)
            writeLong(marketTotal)
            writeDouble(scoresAll)
            writeString(summaryAll)
            writeString(jsmSummary)
            writeString(cashInflowSummary)
            writeString(publicSummary)
            writeDouble(publicScores)
            // For a three-item list, this writes 1, then 3, then the three entries. A null list
            // writes only 0. An empty list writes 1 then 0, and comes back as an empty list rather
            // than null.
            klineData?.let {
                // The flag has to come before the size so the reader can tell a missing list apart
                // from an empty one.
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    // Each element writes itself with flags 0, and the matching CREATOR on the
                    // reading side has to consume exactly those bytes.
                    it.writeToParcel(dest, 0)
                }
            } ?: writeInt(0)
            sentiment?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, 0)
                }
            } ?: writeInt(0)
            stockIndex?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, 0)
                }
            } ?: writeInt(0)
            shIndex?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, 0)
                }
            } ?: writeInt(0)
            // Single nested objects only need the presence flag, with no size.
            rankScores?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
            // These two strings sit between rankScores and aiStockCategory in the stream, and the
            // reader takes them at that same point.
            writeString(operateAdvice)
            writeString(news)
            aiStockCategory?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AiStockSupport> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads below happen in the
         * order they are written, matching writeToParcel.
         */
        override fun createFromParcel(src: Parcel): AiStockSupport {
            src.run {
                return AiStockSupport(
                    readLong(),
                    readString(),
                    readString(),
                    readDouble(),
                    readFloat(),
                    readFloat(),
                    readDouble(),
                    readDouble(),
                    readString(),
                    readInt(),
                    readLong(),
                    readLong(),
                    readDouble(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readDouble(),
                    if (readInt() != 0) {
                        // The size is read only after a nonzero flag, which mirrors how the writer
                        // places it after the 1.
                        val size = readInt()
                        // The list is presized to the written count, and exactly that many
                        // elements are read so the stream stays aligned for the next field.
                        val result = ArrayList<KLineData>(size)
                        for (i in 0 until size) {
                            result.add(KLineData.CREATOR.createFromParcel(src))
                        }
                        result
                    } else null,
                    if (readInt() != 0) {
                        val size = readInt()
                        val result = ArrayList<PublicSentimentResponseDTO>(size)
                        for (i in 0 until size) {
                            result.add(PublicSentimentResponseDTO.CREATOR.createFromParcel(src))
                        }
                        result
                    } else null,
                    if (readInt() != 0) {
                        val size = readInt()
                        val result = ArrayList<StockIndexResponseDTO>(size)
                        for (i in 0 until size) {
                            result.add(StockIndexResponseDTO.CREATOR.createFromParcel(src))
                        }
                        result
                    } else null,
                    if (readInt() != 0) {
                        // shIndex uses the same element type as stockIndex, and the two are told
                        // apart only by their position in the stream.
                        val size = readInt()
                        val result = ArrayList<StockIndexResponseDTO>(size)
                        for (i in 0 until size) {
                            result.add(StockIndexResponseDTO.CREATOR.createFromParcel(src))
                        }
                        result
                    } else null,
                    if (readInt() != 0) {
                        // The nested object is read in place from the same parcel, continuing
                        // right where the flag ended.
                        RankScores.CREATOR.createFromParcel(src)
                    } else null,
                    readString(),
                    readString(),
                    if (readInt() != 0) {
                        AiStockCategory.CREATOR.createFromParcel(src)
                    } else null
                )
            }
        }

        /**
         * Returns an array of nulls of the requested length, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<AiStockSupport>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiStockSupport> = Creator()

    }
}
