/*
 * Holds one response of daily limit-up and limit-down counts and stock lists, and converts each of
 * the six lists into a shared CommonLimitUpResult shape on demand. Each getCommonLimitUpResultN
 * method maps its own source list item by item into CommonLimitUpItemResult, pairs it with the
 * matching count field, and stores the result in its private cache field so later calls return the
 * same object. The caches are declared in the class body rather than the constructor, so they play
 * no part in equals, hashCode, toString or copy, and a copied bean starts with empty caches.
 */
package com.sina.ggt.httpprovider.data.quote.limitup

/**
 * Each count field is passed through unchanged rather than derived from its list, so a count need
 * not equal its list's size.
 */
data class LimitUpResultBean(
    val ztCount: Int = 0, //当日涨停数量
    val ztContinueCount: Int = 0, //近期连续涨停数量
    val ztOpencount: Int = 0, //炸板数量
    val dtCount: Int = 0, //当日跌停数量
    val dtContinueCount: Int = 0, //连续一字跌停数量
    val dtOpencount: Int = 0, //跌停开板数量
    val ztStockList: List<ZtStockList>? = null,//涨停
    val ztStockOpenList: List<ZtStockOpenList>? = null,//炸板
    val ztStockContinueList: List<ZtStockContinueList>? = null,//连续涨停
    val dtStockList: List<DtStockList>? = null,//跌停
    val dtStockOpenList: List<DtStockOpenList>? = null,//跌停开板
    val dtStockContinueList: List<DtStockContinueList>? = null//连续跌板
) {

    //类型一缓存
    private var commonLimitUpResult1Cache: CommonLimitUpResult? = null

    //类型二缓存
    private var commonLimitUpResult2Cache: CommonLimitUpResult? = null

    //类型三缓存
    private var commonLimitUpResult3Cache: CommonLimitUpResult? = null

    //类型四缓存
    private var commonLimitUpResult4Cache: CommonLimitUpResult? = null

    //类型五缓存
    private var commonLimitUpResult5Cache: CommonLimitUpResult? = null

    //类型六缓存
    private var commonLimitUpResult6Cache: CommonLimitUpResult? = null

    /**
     * 构建通用类型数据：涨停
     */
    fun getCommonLimitUpResult1(): CommonLimitUpResult {
        // The cache is filled on the first call only and never rebuilt afterwards, since the
        // source fields are vals that cannot be reassigned.
        if (commonLimitUpResult1Cache == null) {
            val list = arrayListOf<CommonLimitUpItemResult>()
            // A null list skips the loop and gives an empty item list rather than null:
            // ztStockList = null with ztCount = 4 gives zero items and count 4.
            this.ztStockList?.forEach {
                // Only this type copies the source content into reason; the other five types set
                // reason to null.
                list.add(
                    CommonLimitUpItemResult(
                        stock = it.stock,
                        primaryPercent = it.zdf,
                        primaryPrice = it.price,
                        otherText1 = it.other1,
                        otherText2 = it.other2,
                        reason = it.content
                    )
                )
            }
            // With three list entries and ztCount = 7, the result holds three items and count 7.
            commonLimitUpResult1Cache = CommonLimitUpResult(list, this.ztCount)
        }
        // The non-null assertion cannot fail here, because the branch above assigns the cache
        // whenever it was null.
        return commonLimitUpResult1Cache!!
    }

    /**
     * 构建通用类型数据：炸板
     */
    fun getCommonLimitUpResult2(): CommonLimitUpResult {
        // Follows the same lazy pattern as type one, but reads the open-board list; repeated calls
        // return the identical cached instance.
        if (commonLimitUpResult2Cache == null) {
            val list = arrayListOf<CommonLimitUpItemResult>()
            this.ztStockOpenList?.forEach {
                list.add(
                    CommonLimitUpItemResult(
                        stock = it.stock,
                        primaryPercent = it.zdf,
                        primaryPrice = it.price,
                        otherText1 = it.other1,
                        otherText2 = it.other2,
                        reason = null
                    )
                )
            }
            // Pairs the mapped items with ztOpencount, not the list size.
            commonLimitUpResult2Cache = CommonLimitUpResult(list, this.ztOpencount)
        }
        return commonLimitUpResult2Cache!!
    }

    /**
     * 构建通用类型数据：连续涨停
     */
    fun getCommonLimitUpResult3(): CommonLimitUpResult {
        // Built once from the continuous limit-up list; a null list again yields zero items.
        if (commonLimitUpResult3Cache == null) {
            val list = arrayListOf<CommonLimitUpItemResult>()
            this.ztStockContinueList?.forEach {
                list.add(
                    CommonLimitUpItemResult(
                        stock = it.stock,
                        primaryPercent = it.zdf,
                        primaryPrice = it.price,
                        otherText1 = it.other1,
                        otherText2 = it.other2,
                        reason = null
                    )
                )
            }
            // The count is ztContinueCount, independent of how many entries the list holds.
            commonLimitUpResult3Cache = CommonLimitUpResult(list, this.ztContinueCount)
        }
        return commonLimitUpResult3Cache!!
    }

    /**
     * 构建通用类型数据：跌停
     */
    fun getCommonLimitUpResult4(): CommonLimitUpResult {
        // Built once from the limit-down list, mapping the same fields as the types above.
        if (commonLimitUpResult4Cache == null) {
            val list = arrayListOf<CommonLimitUpItemResult>()
            this.dtStockList?.forEach {
                list.add(
                    CommonLimitUpItemResult(
                        stock = it.stock,
                        primaryPercent = it.zdf,
                        primaryPrice = it.price,
                        otherText1 = it.other1,
                        otherText2 = it.other2,
                        reason = null
                    )
                )
            }
            // Pairs the limit-down items with dtCount, not the list size.
            commonLimitUpResult4Cache = CommonLimitUpResult(list, this.dtCount)
        }
        return commonLimitUpResult4Cache!!
    }

    /**
     * 构建通用类型数据：跌停开板
     */
    fun getCommonLimitUpResult5(): CommonLimitUpResult {
        // Built once from the limit-down-opened list; a null list yields zero items.
        if (commonLimitUpResult5Cache == null) {
            val list = arrayListOf<CommonLimitUpItemResult>()
            this.dtStockOpenList?.forEach {
                list.add(
                    CommonLimitUpItemResult(
                        stock = it.stock,
                        primaryPercent = it.zdf,
                        primaryPrice = it.price,
                        otherText1 = it.other1,
                        otherText2 = it.other2,
                        reason = null
                    )
                )
            }
            // The count is dtOpencount, independent of the list length.
            commonLimitUpResult5Cache = CommonLimitUpResult(list, this.dtOpencount)
        }
        return commonLimitUpResult5Cache!!
    }

    /**
     * 构建通用类型数据：连续跌停
     */
    fun getCommonLimitUpResult6(): CommonLimitUpResult {
        // Built once from the continuous limit-down list, using the same mapping as types two to
        // five.
        if (commonLimitUpResult6Cache == null) {
            val list = arrayListOf<CommonLimitUpItemResult>()
            this.dtStockContinueList?.forEach {
                list.add(
                    CommonLimitUpItemResult(
                        stock = it.stock,
                        primaryPercent = it.zdf,
                        primaryPrice = it.price,
                        otherText1 = it.other1,
                        otherText2 = it.other2,
                        reason = null
                    )
                )
            }
            // Pairs the items with dtContinueCount; later calls return this same cached object.
            commonLimitUpResult6Cache = CommonLimitUpResult(list, this.dtContinueCount)
        }
        return commonLimitUpResult6Cache!!
    }
}
