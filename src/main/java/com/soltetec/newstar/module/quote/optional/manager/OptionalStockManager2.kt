/*
 * Keeps per-group stock lists as Gson JSON in KvStore, keyed by a file name plus an md5 group key.
 * saveSortedStocks orders a list with StockTopComparator before storing it, and loadStockList
 * returns it as a mutable list. The lookup and removal methods load the lists for a stock's market
 * groups and match entries by marketCode, ignoring case.
 */
package com.soltetec.newstar.module.quote.optional.manager

import android.text.TextUtils
import com.lorneza.data.Stock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.SharePreferenceChangedEvent
import com.soltetec.newstar.module.quote.optional.StockTopComparator
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.user.UserHelper
import org.greenrobot.eventbus.EventBus
import java.util.Arrays
import java.util.Collections

object OptionalStockManager2 {
    /**
     * Only the first name is used here: containsStock checks only the group equal to it.
     */
    private val groupNames = listOf("全部", "港股", "美股", "沪深", "黄金")

    private fun saveStockList(list: List<Stock>, markTab: String, markStock: String) {
        KvStore.putString4(markStock, markTab, Gson().toJson(list, object : TypeToken<List<Stock>>() {}.type))
    }

    @JvmStatic
    fun saveSortedStocks(optionalStockList: List<Stock>, groupMd5: String, filename: String) {
        // An empty group key returns without writing anything.
        if (TextUtils.isEmpty(groupMd5)) return
        // Sorts the caller's list in place, so the caller also sees the new order.
        Collections.sort(optionalStockList, StockTopComparator())
        saveStockList(optionalStockList, groupMd5, filename)
    }


    @JvmStatic
    fun loadStockList(groupMd5: String, filename: String): MutableList<Stock> {
        // The file name goes first and the group key second, the same order saveStockList passes
        // to KvStore.
        val jsonString = KvStore.getString5(filename, groupMd5)
        val symbolStockData = mutableListOf<Stock>()
        // A missing or empty entry gives a new empty list, so callers can add or remove entries
        // without null checks.
        return if (!TextUtils.isEmpty(jsonString)) {
            Gson().fromJson<MutableList<Stock>>(jsonString, object : TypeToken<List<Stock>>() {}.type)
        } else symbolStockData
    }

    @JvmStatic
    fun containsStock(stock: Stock): Boolean {
        val groups = OptionalStockManager.getGroupsForMarket(stock)
        for (group in groups) {
            when (group) {
                groupNames[0] -> {
                    val tabKey = OptionalStockManager.md5(group)
                    val markStock = OptionalStockManager.getStockFileName()
                    val localStocks = loadStockList(tabKey, markStock)
                    //请求本地
                    arrayListOf(stock).map { IndexConverter.fillIndexInfo(stock) }
                    val serverStock = localStocks.firstOrNull {
                        stock.marketCode.equals(it.marketCode, ignoreCase = true)
                    }
                    return serverStock != null
                }
            }
        }
        // Reached only when no group from getGroupsForMarket equals groupNames[0]; the call then
        // throws instead of returning false.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    @JvmStatic
    fun removeStockFromAllGroups(stock: Stock) {
        //删除本地缓存
        val groups = OptionalStockManager.getGroupsForMarket(stock)
        groups.forEach { group ->
            val tabKey = OptionalStockManager.md5(group)
            val markStock = OptionalStockManager.getStockFileName()
            val stocks = loadStockList(tabKey, markStock)

            val existingStock = stocks.find {
                it.marketCode.equals(stock.marketCode, ignoreCase = true)
            }

            if (existingStock != null) {
                stocks.remove(existingStock)
            }

            // Each group is re-sorted and written back even when no matching entry was removed.
            saveSortedStocks(stocks, tabKey, markStock)
        }
        //同步
        val instance = UserHelper.getInstance()
        // Deletion on the server runs only for a logged-in user; the local removal above happens
        // in every case.
        if (instance.isLogin()) {
            OptionalStockRemote.deleteOptionalStock2(Arrays.asList(stock), true, "全部")
        }

        // Posted after all local writes, so listeners that reload see the updated lists.
        EventBus.getDefault().post(SharePreferenceChangedEvent())
        EventBus.getDefault().post(OptionalTag())
    }
}
