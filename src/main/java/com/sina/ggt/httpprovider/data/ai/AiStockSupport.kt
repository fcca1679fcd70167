/*
 * Carries one stock's scoring data and turns it into an Android Parcel and back. writeToParcel
 * writes the plain values in the order the constructor declares them. Each list is written as a
 * presence flag, a size and then each element's own record. Each single nested object is written
 * as a presence flag and then its own record. CREATOR.createFromParcel reads the same sequence and
 * passes the values by position to the constructor. The two methods share nothing except this byte
 * order, so adding, removing or reordering a field in one without the other misaligns every read
 * that follows.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

/**
 * @desc ai 个股支持
 */
data class AiStockSupport(
        var tradeDate: Long = 0L,

        /**
         * 股票代码
         */
        var stockCode: String? = null,

        /**
         * 股票名字
         */
        var stockName: String? = null,

        /**
         * lastPrice	 最新价	|
         */
        var lastPrice: Double = 0.0,

        /**
         * zl	 短期流动新得分	|
         */
        var zl: Float = 0.0F,

        /**
         * zc	 主力持续性得分	|
         */
        var zc: Float = 0.0F,

        /**
         * mean	 相对得分平均分	|
         */
        var mean: Double = 0.0,

        /**
         * scores	 相对得分个股相对总分  大于平均分+2*方差	相对较好  大于平均分 小于平均分+2*方差	一般  小于平均分+2*方差	相对较差
         */
        var scores: Double = 0.0,

        /**
         * summaryStr	 	相对得分结果
         */
        var summaryStr: String? = null,

        /**
         * period	 绝对得分观察个周期  0长期  1中期  2 短期
         */
        var period: Int = 0,
        /**
         * marketRank	 绝对得分个股总分排名	|
         */
        var marketRank: Long = 0,

        /**
         * marketTotal	 绝对得分全市场个股总数	|
         */
        var marketTotal: Long = 0,
        /**
         * scoresAll	 绝对得分个股相对总分  大于平均分+2*方差	相对较好  大于平均分 小于平均分+2*方差	一般  小于平均分+2*方差	相对较差
         */
        var scoresAll: Double = 0.0,

        /**
         * summaryAll	 绝对得分结果
         */
        var summaryAll: String? = null,
        /**
         * jsmSummary	机构小幅卖出数据描述	|
         */
        var jsmSummary: String? = "",

        /**
         * cashInflowSummary	资金流入描述	|
         */
        var cashInflowSummary: String? = null,

        /**
         * publicSummary	 大众看多个股描述	|
         */
        var publicSummary: String? = null,
        /**
         * publicScores	 大众相对得分个股相对总分	|
         */
        var publicScores: Double = 0.0,

        /**
         * klineData 指标	 	|
         */
        var klineData: List<KLineData>? = null,
        /**
         * sentiment	 情绪指数指标	|
         */
        var sentiment: List<PublicSentimentResponseDTO>? = null,
        /**
         * 个股 stock_index	 个股沪深之星维度	0大盘  1 行业
         */
        var stockIndex: List<StockIndexResponseDTO>? = null,

        /**
         * 沪深之星维度	0大盘  1 行业
         */
        var shIndex: List<StockIndexResponseDTO>? = null,
        /**
         * rankScores	 客观分任务打分	|
         */
        var rankScores: RankScores? = null,

        /**
         * operateAdvice	 操作建议:真实
         */
        var operateAdvice: String? = null,

        /**
         * news	 点评-市场
         */
        var news: String? = null,

        /**
         * aiStockCategory	个股内容
         */
        var aiStockCategory: AiStockCategory? = null


) : Parcelable {
    /**
     * Returns 0, meaning no special contents, without asking any nested object for its own value.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of the writes below is the layout that createFromParcel reads back, so both must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tradeDate)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeDouble(lastPrice)
        // zl and zc are Floats and take writeFloat, so the reader must use readFloat and not
        // readDouble.
        parcel.writeFloat(zl)
        parcel.writeFloat(zc)
        parcel.writeDouble(mean)
        parcel.writeDouble(scores)
        parcel.writeString(summaryStr)
        parcel.writeInt(period)
        parcel.writeLong(marketRank)
        parcel.writeLong(marketTotal)
        parcel.writeDouble(scoresAll)
        parcel.writeString(summaryAll)
        parcel.writeString(jsmSummary)
        parcel.writeString(cashInflowSummary)
        parcel.writeString(publicSummary)
        parcel.writeDouble(publicScores)
        // A local copy is needed because a mutable property cannot be smart-cast after the null
        // check; it also pins one list for both the size and the loop.
        val klineData = klineData
        // Null writes only 0, and present writes 1 then the size. A three-item list writes 1, 3
        // and three element records, while an empty list writes 1, 0 and reads back as an empty
        // list rather than null.
        if (klineData != null) {
            parcel.writeInt(1)
            parcel.writeInt(klineData.size)
            klineData.forEach {
                // Each element writes its record with flags 0 and no separator, so the reader
                // depends on the size written above to know where the list ends.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        val sentiment = sentiment
        if (sentiment != null) {
            parcel.writeInt(1)
            parcel.writeInt(sentiment.size)
            sentiment.forEach {
                it.writeToParcel(parcel, 0)
            }

        } else {
            parcel.writeInt(0)
        }
        //个股
        val stockIndex = stockIndex
        if (stockIndex != null) {
            parcel.writeInt(1)
            parcel.writeInt(stockIndex.size)
            stockIndex.forEach {
                it.writeToParcel(parcel, 0)
            }

        } else {
            parcel.writeInt(0)
        }
        //大盘
        val shIndex = shIndex
        if (shIndex != null) {
            parcel.writeInt(1)
            parcel.writeInt(shIndex.size)
            shIndex.forEach {
                it.writeToParcel(parcel, 0)
            }

        } else {
            parcel.writeInt(0)
        }

        //客观分任务打分
        val rankScores = rankScores
        // A single object needs no size, only the 1 or 0 presence flag before its record.
        if (rankScores != null) {
            parcel.writeInt(1)
            rankScores.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // These two strings come after rankScores and before aiStockCategory, which matches the
        // reads in createFromParcel.
        parcel.writeString(operateAdvice)
        parcel.writeString(news)

        val aiStockCategory = aiStockCategory
        if (aiStockCategory != null) {
            parcel.writeInt(1)
            aiStockCategory.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiStockSupport> {
            override fun createFromParcel(parcel: Parcel): AiStockSupport {

                // Each read must match the type and position of its write, because the Parcel
                // keeps no field names.
                val tradeDate = parcel.readLong()

                val stockCode = parcel.readString()
                val stockName = parcel.readString()
                val lastPrice = parcel.readDouble()
                val zl = parcel.readFloat()
                val zc = parcel.readFloat()
                val mean = parcel.readDouble()
                val scores = parcel.readDouble()
                val summaryStr = parcel.readString()
                val period = parcel.readInt()
                val marketRank = parcel.readLong()
                val marketTotal = parcel.readLong()


                val scoresAll = parcel.readDouble()
                val summaryAll = parcel.readString()
                val jsmSummary = parcel.readString()
                val cashInflowSummary = parcel.readString()
                val publicSummary = parcel.readString()
                val publicScores = parcel.readDouble()

                var klineData: java.util.ArrayList<KLineData>? = null
                // A nonzero flag means the writer had a list; 0 leaves klineData null.
                if (parcel.readInt() != 0) {
                    var klineSize = parcel.readInt()
                    // Capacity is preset to the written size; a negative size read from a
                    // misaligned parcel makes the ArrayList constructor throw.
                    klineData = java.util.ArrayList(klineSize)
                    // The loop counts down from the size, so a size of 0 reads no element records.
                    while (klineSize != 0) {
                        klineData.add(KLineData.CREATOR.createFromParcel(parcel))
                        klineSize--
                    }
                }
                var sentiment: java.util.ArrayList<PublicSentimentResponseDTO>? = null
                if (parcel.readInt() != 0) {
                    var sentimentSize = parcel.readInt()
                    sentiment = java.util.ArrayList(sentimentSize)
                    while (sentimentSize != 0) {
                        sentiment.add(PublicSentimentResponseDTO.CREATOR.createFromParcel(parcel))
                        sentimentSize--
                    }
                }



                //个股沪深之星维度	0大盘 1 行业
                var stockIndex: java.util.ArrayList<StockIndexResponseDTO>? = null
                // This reads the stockIndex block, which comes before the shIndex block as it was
                // written.
                if (parcel.readInt() != 0) {
                    var stockIndexSize = parcel.readInt()
                    stockIndex = java.util.ArrayList(stockIndexSize)
                    while (stockIndexSize != 0) {
                        stockIndex.add(StockIndexResponseDTO.CREATOR.createFromParcel(parcel))
                        stockIndexSize--
                    }
                }

                //大盘沪深之星维度	0大盘 1 行业
                var shIndex: java.util.ArrayList<StockIndexResponseDTO>? = null
                if (parcel.readInt() != 0) {
                    var shIndexSize = parcel.readInt()
                    shIndex = java.util.ArrayList(shIndexSize)
                    while (shIndexSize != 0) {
                        shIndex.add(StockIndexResponseDTO.CREATOR.createFromParcel(parcel))
                        shIndexSize--
                    }
                }
                //客观分打分
                var rankScores: RankScores? = null
                // The flag decides whether a RankScores record follows; when it is 0 nothing is
                // read for it and the next read is operateAdvice.
                if (parcel.readInt() != 0) {
                    rankScores = RankScores.CREATOR.createFromParcel(parcel)
                }
                val operateAdvice = parcel.readString()
                val news = parcel.readString()

                var aiStockCategory: AiStockCategory? = null
                // This is the final flag in the layout, so a parcel written without it would fail
                // or misread here.
                if (parcel.readInt() != 0) {
                    aiStockCategory = AiStockCategory.CREATOR.createFromParcel(parcel)
                }

                // Values are passed by position in declaration order. Only mismatched types are
                // caught at compile time, so swapping neighbours of the same type, such as
                // stockCode and stockName, would still compile.
                return AiStockSupport(tradeDate, stockCode, stockName, lastPrice, zl, zc, mean, scores, summaryStr, period, marketRank,
                        marketTotal, scoresAll, summaryAll, jsmSummary, cashInflowSummary, publicSummary, publicScores,
                        klineData, sentiment,stockIndex,shIndex, rankScores, operateAdvice, news, aiStockCategory)

            }

            // Returns an array of nulls of the requested length for the framework to fill.
            override fun newArray(size: Int): Array<AiStockSupport?> {
                return arrayOfNulls(size)
            }

        }
    }

}
