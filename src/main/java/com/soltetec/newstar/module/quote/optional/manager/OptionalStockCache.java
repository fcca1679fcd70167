/*
 * Keeps two static maps of StockGroup objects keyed by group name: a working cache that callers
 * read and edit, and a persisted snapshot read straight from KvStore. Group names come from
 * OptionalStockManager.getGroupNameArray, and each group's stocks are stored under the md5 of its
 * name inside the stock file. Every read or edit of the working cache reloads it from storage when
 * it is empty, so clearCache makes the next access reload. Both save methods write each group's
 * stock list and then a GroupStockName list; only saveGroupCacheAndSync also syncs to the server
 * for a logged-in user.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import android.text.TextUtils;

import com.lorneza.data.Stock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.user.UserHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type Optional stock cache.
 *
 */
public class OptionalStockCache {

    /**
     * An empty map means "not loaded" and makes the next accessor call initGroupCache.
     */
    private static HashMap<String, StockGroup> groupCache = new HashMap<>();
    public static final Gson gson = new Gson();

    /**
     * Update group stocks.
     *
     * @param groupName      the group name
     * @param stockinGroup   the stockin group
     */
    public static void updateGroupStocks(String groupName, List<Stock> stockinGroup) {
        if (groupCache == null || groupCache.isEmpty()) {
            initGroupCache();
        }
        // A name not in the cache is ignored rather than added.
        if (groupCache.get(groupName) == null) {
            return;
        }
        // The caller's list is stored by reference, so later edits to stockinGroup show up in the
        // cache.
        groupCache.get(groupName).setStocks(stockinGroup);
    }

    /**
     * Clear cache.
     */
    public static void clearCache() {
        // An empty map, not null, is assigned so the empty check in each accessor still triggers a
        // reload.
        groupCache = new HashMap<>();
    }

    /**
     * Remove stocks from groups.
     *
     * @param deletingStocks the deleting stocks
     */
    public static void removeStocksFromGroups(List<Stock> deletingStocks) {
        if (groupCache == null || groupCache.isEmpty()) {
            initGroupCache();
        }
        for (int i = 0; i < deletingStocks.size(); i++) {
            // OptionalStockManager.findGroupsOf decides which groups to search, and matching
            // inside a group uses the lower-cased market code.
            ArrayList<String> groups = OptionalStockManager.findGroupsOf(deletingStocks.get(i));
            for (int k = 0; k < groups.size(); k++) {
                String groupName = groups.get(k);
                // A listed group missing from the cache ends the whole method, so stocks later in
                // deletingStocks are not removed.
                if (groupCache.get(groupName) == null) {
                    return;
                }
                List<Stock> stocks = groupCache.get(groupName).getStocks();
                for (int l = 0; l < stocks.size(); l++) {
                    if (stocks.get(l).getMarketCode().toLowerCase().equals(deletingStocks.get(i).getMarketCode().toLowerCase())) {
                        groupCache.get(groupName).getStocks().remove(stocks.get(l));
                        // Stepping back after a removal rechecks the element that shifted into
                        // slot l, so every entry with that code is removed, not just the first.
                        l--;
                    }
                }
            }
        }
    }

    private static void initGroupCache() {
        // Every group gets display and default flags of 1; only the stock lists are read from
        // storage.
        groupCache = new HashMap<>();
        String[] groupNames = OptionalStockManager.getGroupNameArray();
        for (int i = 0; i < groupNames.length; i++) {
            groupCache.put(groupNames[i], new StockGroup(groupNames[i], OptionalStockManager.loadStocks(OptionalStockManager.md5(groupNames[i]), OptionalStockManager.getStockFileName()), 1, 1));
        }
    }

    /**
     * Load stock list list.
     *
     * @param tag    the tag
     * @param prefix the prefix
     * @return the list
     */
    public static List<Stock> loadStockList(String tag, String prefix) {
        // Reads a JSON string from KvStore under prefix and tag. A missing or empty string yields
        // a new empty list, and anything else is parsed by Gson into Stock objects.
        String s = KvStore.getString5(prefix, tag);
        List<Stock> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            Type type = new TypeToken<List<Stock>>() {
            }.getType();
            list = gson.fromJson(s, type);
        }
        return list;
    }

    /**
     * Snapshot kept apart from groupCache; in this class only loadPersistedCache fills it and only
     * savePersistedCache reads it.
     */
    private static HashMap<String, StockGroup> persistedCache = new HashMap<>();

    /**
     * Load persisted cache.
     */
    public static void loadPersistedCache() {
        persistedCache = new HashMap<>();
        String[] groupNames = OptionalStockManager.getGroupNameArray();
        for (int i = 0; i < groupNames.length; i++) {
            persistedCache.put(groupNames[i], new StockGroup(groupNames[i], loadStockList(OptionalStockManager.md5(groupNames[i]), OptionalStockManager.getStockFileName()), 1, 1));
        }
    }

    /**
     * Gets group stocks.
     *
     * @param groupName the group name
     * @return the group stocks
     */
    public static List<Stock> getGroupStocks(String groupName) {
        if (groupCache == null || groupCache.isEmpty()) {
            initGroupCache();
        }
        // groupName must be one of the configured names, because the result of get is dereferenced
        // without a null check.
        return groupCache.get(groupName).getStocks();
    }

    /**
     * Save persisted cache.
     */
    public static void savePersistedCache() {
        // This runs before the empty check, so the group map is cleared even when nothing is
        // saved.
        OptionalStockManager.clearGroupMap();
        if (persistedCache != null && !persistedCache.isEmpty()) {
            List<GroupStockName> groupStockNames = new ArrayList<>();
            String[] strings = OptionalStockManager.getGroupNameArray();
            for (int i = 0; i < strings.length; i++) {
                StockGroup group = persistedCache.get(strings[i]);
                if (group == null) {
                    // A configured name missing from the snapshot stops the save; groups already
                    // written stay written, but the name list is not saved.
                    return;
                }
                groupStockNames.add(new GroupStockName(group.getName(), group.getIsDisPlay(), group.getIsDefault()));
                List<Stock> stockList = group.getStocks();
                for (int k = 0; k < stockList.size(); k++) {
                    Stock stock = stockList.get(k);
                    // The checked selection flag is reset on each stock before writing, so the
                    // selection is not stored.
                    stock.checked = false;
                }
                OptionalStockManager.setStockList(stockList, OptionalStockManager.md5(group.getName()), OptionalStockManager.getStockFileName());
            }
            OptionalStockManager.cacheGroupStockNames(groupStockNames, OptionalStockManager.getGroupFileName());
        }
    }

    /**
     * Save group cache and sync.
     */
    public static void saveGroupCacheAndSync() {
        OptionalStockManager.clearGroupMap();
        if (groupCache != null && !groupCache.isEmpty()) {
            List<GroupStockName> groupStockNames = new ArrayList<>();
            String[] strings = OptionalStockManager.getGroupNameArray();
            for (int i = 0; i < strings.length; i++) {
                StockGroup group = groupCache.get(strings[i]);
                if (group == null) {
                    return;
                }
                groupStockNames.add(new GroupStockName(group.getName(), group.getIsDisPlay(), group.getIsDefault()));
                List<Stock> stockList = group.getStocks();
                for (int k = 0; k < stockList.size(); k++) {
                    Stock stock = stockList.get(k);
                    stock.checked = false;
                }
                OptionalStockManager.saveStockList(stockList, OptionalStockManager.md5(group.getName()), OptionalStockManager.getStockFileName());
            }
            OptionalStockManager.cacheGroupStockNames(groupStockNames, OptionalStockManager.getGroupFileName());
            if (UserHelper.getInstance().isLogin()) {
                // The server sync runs only for a logged-in user and only after every group and
                // the name list have been written locally.
                OptionalStockManager.syncGroups(false);
            }
        }
    }
}
