/*
 * Reconciles lists of StockGroup, treating stocks in a group as the same when their lower-cased
 * market codes match. The two build methods index groups by name, either to the group's list or to
 * a code-keyed map. mergeStocks uses those indexes to fold one set of stocks into another, and
 * rebuildGroups uses them to cap the "全部" group and drop repeated codes. Both sort with
 * StockTopComparator.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.optional.StockTopComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Stock group helper.
 *
 */
public class StockGroupHelper {

    /**
     * Build name to stocks map hash map.
     *
     * @param groups the groups
     * @return the hash map
     */
    public static HashMap<String, List<Stock>> buildNameToStocksMap(List<StockGroup> groups) {
        HashMap<String, List<Stock>> nameToStocks = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            // Each name maps to the group's own list rather than a copy, and a repeated name keeps
            // the last group.
            nameToStocks.put(groups.get(i).getName(), groups.get(i).getStocks());
        }
        return nameToStocks;
    }

    /**
     * Build name to stock maps hash map.
     *
     * @param groups the groups
     * @return the hash map
     */
    public static HashMap<String, HashMap<String, Stock>> buildNameToStockMaps(List<StockGroup> groups) {
        HashMap<String, HashMap<String, Stock>> nameToStockMaps = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            String groupName = groups.get(i).getName();
            List<Stock> stockList = groups.get(i).getStocks();
            HashMap<String, Stock> stocks = new HashMap<>();
            for (int k = 0; k < stockList.size(); k++) {
                Stock stock = stockList.get(k);
                stocks.put(stock.getMarketCode().toLowerCase(), stock);
            }
            nameToStockMaps.put(groupName, stocks);
        }
        return nameToStockMaps;
    }

    /**
     * Merge stocks.
     *
     * @param groups        the groups
     * @param nameToStocks  the name to stocks
     * @param nameToStocks2 the name to stocks 2
     */
    public static void mergeStocks(List<StockGroup> groups, HashMap<String, HashMap<String, Stock>> nameToStocks, HashMap<String, List<Stock>> nameToStocks2) {
        // Edits groups in place. The stocks that nameToStocks2 holds under each group's name are
        // walked from last to first and prepended, so they end up ahead of the existing ones in
        // their original order.
        for (int i = 0; i < groups.size(); i++) {
            String otherGroup = groups.get(i).getName();
            List<Stock> otherStocks = nameToStocks2.get(otherGroup);
            if (otherStocks == null || nameToStocks2.isEmpty()) {
                continue;
            }
            for (int k = 0; k < otherStocks.size(); k++) {
                Stock stock = otherStocks.get(otherStocks.size() - k - 1);
                // With no code map for the group nothing is added, but the sort below still runs.
                if (nameToStocks.get(otherGroup) != null) {
                    Stock existing = nameToStocks.get(otherGroup).get(stock.getMarketCode().toLowerCase());
                    // A code new to the group is prepended. A known code is replaced and moved to
                    // the front only when the incoming stock has isTop set; otherwise the existing
                    // stock stays.
                    if (existing == null) {
                        groups.get(i).getStocks().add(0, stock);
                    } else {
                        if (stock.isTop) {
                            groups.get(i).getStocks().remove(existing);
                            groups.get(i).getStocks().add(0, stock);
                        }
                    }
                }
                //排序
                Collections.sort(groups.get(i).getStocks(), new StockTopComparator());
            }
        }
    }

    /**
     * Rebuild groups list.
     *
     * @param originalGroup the original group
     * @return the list
     */
    public static List<StockGroup> rebuildGroups(List<StockGroup> originalGroup) {
        // nameToStocks holds the original lists themselves, so the trimming below also changes
        // originalGroup's lists.
        HashMap<String, List<Stock>> nameToStocks = buildNameToStocksMap(originalGroup);
        HashMap<String, HashMap<String, Stock>> nameToStockMaps = buildNameToStockMaps(originalGroup);
        //“全部”分组中第300只之后的股票，从所有分组中删除
        List<Stock> docuAllStocks = nameToStocks.get("全部");
        HashMap<String, List<Stock>> needToRemove = new HashMap<>();
        // Example: with 305 stocks in "全部", the entries at indexes 300 to 304 are looked up by
        // code in every group, "全部" included, and each match is queued for removal. With 300 or
        // fewer, or no such group, nothing is trimmed.
        if (docuAllStocks != null && docuAllStocks.size() > 300) {
            for (int i = 300; i < docuAllStocks.size(); i++) {
                Stock needRemoveStock = docuAllStocks.get(i);
                for (Map.Entry<String, HashMap<String, Stock>> nameStockMapEntry : nameToStockMaps.entrySet()) {
                    Stock stock = nameStockMapEntry.getValue().get(needRemoveStock.getMarketCode().toLowerCase());
                    if (stock != null) {
                        if (needToRemove.get(nameStockMapEntry.getKey()) == null) {
                            needToRemove.put(nameStockMapEntry.getKey(), new ArrayList<Stock>());
                        }
                        needToRemove.get(nameStockMapEntry.getKey()).add(stock);
                    }
                }
            }
            // Removals are applied only after collection, so docuAllStocks, itself one of these
            // lists, is not changed while it is being iterated.
            for (Map.Entry<String, List<Stock>> removeList : needToRemove.entrySet()) {
                nameToStocks.get(removeList.getKey()).removeAll(removeList.getValue());
            }
        }
        List<StockGroup> newGroups = new ArrayList<>();
        for (int i = 0; i < originalGroup.size(); i++) {
            String s = originalGroup.get(i).getName();
            int isDisplay = originalGroup.get(i).getIsDisPlay();
            int isDefault = originalGroup.get(i).getIsDefault();
            List<Stock> list = nameToStocks.get(s);
            HashMap<String, Stock> map = new HashMap<>();//每个组的股票都有唯一的key值
            List<Stock> stocks = new ArrayList<>();
            if (list != null) {
                // Walking from the end and prepending keeps the last occurrence of each code. For
                // [A, B, A2] with A2 sharing A's code, A2 and B are kept, giving [B, A2] before
                // sorting.
                for (int k = 0; k < list.size(); k++) {
                    Stock stock = list.get(list.size() - k - 1);
                    Stock innerStock = map.get(stock.getMarketCode().toLowerCase());
                    if (innerStock == null) {
                        map.put(list.get(list.size() - k - 1).getMarketCode().toLowerCase(), stock);
                        stocks.add(0, list.get(list.size() - k - 1));
                        Collections.sort(stocks, new StockTopComparator());
                    }
                }
            }
            // The group keeps its original name and flags but gets a fresh list, so later edits to
            // newGroups leave originalGroup's lists alone.
            StockGroup stockGroup = new StockGroup(s, stocks, isDisplay, isDefault);
            newGroups.add(stockGroup);
        }
        return newGroups;
    }
}
