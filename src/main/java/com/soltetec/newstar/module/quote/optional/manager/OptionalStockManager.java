/*
 * Keeps the user's watchlist groups. Each group's stocks are stored as a Gson JSON list in a
 * KvStore stock file under the key md5(group name), and the group names are stored under a fixed
 * key in a separate group file; both file names carry the logged-in user name as a suffix. Reads
 * go through two in-memory caches, one for stock lists and one for group-name lists, and these
 * hand back the same list objects that later saves write. groupStockMap indexes the five default
 * groups by lowercase market code and is rebuilt lazily by ensureGroupMapLoaded, which the
 * membership, count and add paths call first. Adds, removes and group rewrites update caches and
 * files together, then post EventBus events and, when logged in, call OptionalStockRemote.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorneza.data.Stock;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.optional.OptionalTag;
import com.soltetec.newstar.module.quote.optional.SharePreferenceChangedEvent;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.optional.StockPercentComparator;
import com.soltetec.newstar.module.quote.optional.StockTopComparator;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.module.select.utils.StockExchangeFiller;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalBean;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalGroupList;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class OptionalStockManager {

    /**
     * 保存自选股分组 Map key:分组名称；value：这个分组的自选股（key为小写的 marketCode）
     */
    private static HashMap<String, HashMap<String,Stock>> groupStockMap = new HashMap<>();

    /**
     * Shared with OptionalGroupSaver and OptionalStockSaver, so stored lists are written and read
     * with the same Gson instance.
     */
    public static final Gson gson = new Gson();

    /**
     * Fixed-size list whose index order (0 全部, 1 港股, 2 美股, 3 沪深, 4 黄金) getGroupsForMarket relies
     * on; this differs from the order getDefaultGroupNames returns.
     */
    public static final List<String> groupNames = Arrays.asList("全部", "港股", "美股", "沪深", "黄金");



    /**
     * Base names of the group-name file and the stock file. A logged-in user's files append the
     * user name, e.g. user u1 uses optional_group_fileu1, while an empty user name falls back to
     * these bare names.
     */
    private static final String GROUP_FILE = "optional_group_file";
    private static final String STOCK_FILE = "optional_stock_file";

    public static String getGroupFileName() {
        String userName = UserHelper.getInstance().getUsername();
        if (TextUtils.isEmpty(userName)) {
            return defaultGroupFile();
        } else {
            return GROUP_FILE + userName;
        }
    }

    public static String getStockFileName() {
        String userName = UserHelper.getInstance().getUsername();
        if (TextUtils.isEmpty(userName)) {
            return defaultStockFile();
        } else {
            return STOCK_FILE + userName;
        }
    }

    /**
     * Rewrites the bare default group file with the five default groups, each with display and
     * default flags of 1; saveGroupList calls this after every group save.
     */
    private static void initDefaultGroups() {
        List<GroupStockName> groupStockNames = new ArrayList<>();
        groupStockNames.add(
                new GroupStockName("全部", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("沪深", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("港股", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("美股", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("黄金", 1, 1)
        );
        cacheGroupStockNames(groupStockNames, defaultGroupFile());
    }

    /**
     * 判断是否是自选股
     */
    public static boolean isOptionalCode(String stockCode) {
        // The index is loaded first so the default groups have entries before the lookup, and the
        // code is lowercased to match the index keys, so a code given in upper case still matches.
        ensureGroupMapLoaded();
        List<String> groupNames = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Stock>> entry : groupStockMap.entrySet())
        {
            if (entry.getValue().get(stockCode.toLowerCase()) != null) {
                groupNames.add(entry.getKey());
            }
        }
        // True when at least one indexed group holds the code.
        return  groupStockMap != null && !Strings.isNullOrEmpty(stockCode)
                && !groupNames.isEmpty();
    }


    /**
     * 判断是否是自选股
     */
    public static boolean isOptional(Stock stock) {
        // Membership is decided by findGroupsOf, so a stock counts as optional if any indexed
        // group holds its market code, compared without case.
        return stock != null && !Strings.isNullOrEmpty(stock.getMarketCode().toLowerCase())
                && !findGroupsOf(stock).isEmpty();
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, 32 in all. Each byte is masked
     * with 0xFF, so a negative byte such as -5 becomes 251, "fb", and a one-digit value such as 10
     * becomes "a", padded to "0a". Empty or null input and a missing MD5 algorithm both yield an
     * empty string. The result is the storage key of each group's stock list.
     */
    public static String md5(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }

        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            byte[] bs = bmd5.digest(msg.getBytes());
            String md5Str = "";
            for (byte b : bs) {
                String C = Integer.toHexString(b & 0xFF);
                if (C.length() == 1) {
                    C = '0' + C;
                }
                md5Str += C;
            }
            return md5Str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 与本地分组合并后保存，并同步远程
     */
    public static void saveOptionalGroups(List<StockGroup> groups, boolean justLocal) {
        // Local groups come from the bare default files when justLocal is true, and from the
        // current user's files otherwise.
        List<StockGroup> localGroups = buildGroupList(justLocal);
        StockGroupHelper.mergeStocks(groups, StockGroupHelper.buildNameToStockMaps(groups),
                StockGroupHelper.buildNameToStocksMap(localGroups));
        // updateGroups wipes and rewrites local storage, and its rebuilt list, not the merged
        // input, is what gets sent to the server.
        List<StockGroup> newGroups = updateGroups(groups);
        OptionalStockRemote.syncOptionalGroups(newGroups);
    }

    /**
     * 从所有分组中删除自选股
     * @param deleteStock 需要删除的 Stock
     */
    public static void removeStock(Stock deleteStock) {
        if (!isOptional(deleteStock)) {
            return;
        }

        // Each group is edited both in its persisted list and in the index. loadStocks returns the
        // cached list itself, so removing through the iterator also updates the cache before the
        // save.
        ArrayList<String> groupNames = findGroupsOf(deleteStock);
        for (int i = 0; i < groupNames.size(); i++) {
            String groupName = groupNames.get(i);
            List<Stock> stocks = loadStocks(md5(groupName), getStockFileName());
            ListIterator<Stock> it = stocks.listIterator();
            while (it.hasNext()) {
                // Every entry whose market code matches without case is removed, so duplicates
                // within one list all go.
                if (it.next().getMarketCode().equalsIgnoreCase(deleteStock.getMarketCode())) {
                    it.remove();
                }
            }
            saveStockList(stocks, md5(groupName), getStockFileName());
            // The index entry is keyed by lowercase market code, matching how ensureGroupMapLoaded
            // and addStockToGroups store it.
            if (groupStockMap != null && groupStockMap.get(groupName) != null &&
                    !groupStockMap.get(groupName).isEmpty()) {
                groupStockMap.get(groupName).remove(deleteStock.getMarketCode().toLowerCase());
            }
        }

        // The server delete is sent only when logged in, passing the 全部 group name; the local
        // removal happens either way.
        if (UserHelper.getInstance().isLogin()) {
            OptionalStockRemote.deleteOptionalStock2(Arrays.asList(deleteStock), true, "全部");
        }
        // Posted after local state is updated, so subscribers that reread the lists see the
        // removal.
        EventBus.getDefault().post(new SharePreferenceChangedEvent());
        EventBus.getDefault().post(new OptionalTag(deleteStock.getCode()));
    }

    /**
     * Clears the checked flag on every stock in every cached list before storing the new list,
     * then caches and saves it the same way saveStockList does.
     */
    public static void setStockList(List<Stock> stockList, String key, String fileName) {
        if (!stockCache.isEmpty()) {
            for (Map.Entry<String, List<Stock>> entry : stockCache.entrySet()) {
                List<Stock> stockList2 = entry.getValue();
                for (int i = 0; i < stockList2.size(); i++) {
                    stockList2.get(i).checked = false;
                }
            }
        }
        //若本地已存在，则修改
        stockCache.put(cacheKey(key, fileName), stockList);
        OptionalStockSaver.saveStocks(stockList, key, fileName);
    }

    /**
     * Persists each group's stocks under md5 of its name in the user stock file and collects its
     * name and flags. It then writes the name list, in group order, to the user group file.
     */
    private static void saveGroupList(List<StockGroup> groups) {
        List<GroupStockName> groupStockNames = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            groupStockNames.add(new GroupStockName(groups.get(i).getName(), groups.get(i).getIsDisPlay(), groups.get(i).getIsDefault()));
            saveStockList(groups.get(i).getStocks(), md5(groups.get(i).getName()), getStockFileName());
        }
        //持久化标签名
        cacheGroupStockNames(groupStockNames, getGroupFileName());
        // Also restores the bare default group file to the five default groups, whatever groups
        // were just saved.
        initDefaultGroups();
    }


    /**
     * 更新分组数据
     *
     * @param groups 完整的分组列表
     */
    public static List<StockGroup> updateGroups(List<StockGroup> groups) {
        List<StockGroup> stockGroups = StockGroupHelper.rebuildGroups(groups);
        // 清空原有数据，重新写入
        reset();
        // reset must run before saveGroupList: it empties the five default groups in the stock
        // files, so running it afterwards would erase the lists just written. It also drops
        // groupStockMap, which ensureGroupMapLoaded rebuilds from the new cached lists on next
        // use.
        saveGroupList(stockGroups);
        // 刷新列表数据
        EventBus.getDefault().post(new SharePreferenceChangedEvent());
        return stockGroups;
    }

    /**
     * 添加自选股
     *
     * @param stock 自选股
     */
    public static void addStockWithMarket(Stock stock,
                                          String tabSource, String tabMarketType) {

        // Only a stock with a market but no exchange is filled here, with SHA for Shanghai and SZA
        // for Shenzhen; an exchange that is already set is kept.
        if (stock != null && !TextUtils.isEmpty(stock.market) && TextUtils.isEmpty(stock.exchange)) {
            if (StockConverter.isShStock(stock)) {
                stock.exchange = "SHA";
            }

            if (StockConverter.isSzStock(stock)) {
                stock.exchange = "SZA";
            }
        }

        addStockIfAllowed(stock, tabSource, tabMarketType);
    }

    /**
     * 添加自选股 不检查是否超过300
     *
     * @param stock 自选股
     */
    public static void addStockAndTrack(Stock stock, String tabSource, String tabMarketType) {

        // Tags the analytics event as index or gegu by the market code. The event is tracked
        // before validation, so it is sent even when the add is rejected below.
        String stockType = StockConverter.isIndexOrSpecial(stock.getMarketCode()) ? "index" : "gegu";

        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("add_optional")
                .withParam("source", tabSource)
                .withParam("market_type", tabMarketType)
                .withParam("stock_code", stock.symbol)
                .withParam("stock_name", stock.name)
                .withParam("stock_type", stockType)
                .track();

        // The exchange is filled before the check, so a stock arriving without one can still pass.
        // A name, market, symbol or exchange that is empty or the text null aborts with an error
        // toast.
        StockExchangeFiller.fillExchange(stock);
        if (isInvalidText(stock.name) || isInvalidText(stock.market) || isInvalidText(stock.symbol)
                || isInvalidText(stock.exchange)) {
            ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(R.string.text_added_error));
            return;
        }
        // A stock already held returns silently; callers detect this by comparing getAllStockCount
        // before and after.
        if (isOptional(stock)) {
            return;
        }
        // New entries start unpinned. The index is loaded before addStockToGroups, which writes
        // into groupStockMap entries it expects to exist.
        stock.isTop = false;
        ensureGroupMapLoaded();
        addStockToGroups(stock, true);
        EventBus.getDefault().post(new OptionalTag(stock.getCode()));
    }

    /**
     * 添加自选股，超过上限时提示失败
     */
    public static void addStockIfAllowed(Stock stock, String tabSource, String tabMarketType) {
        // addStockAndTrack has no limit check of its own, so this wrapper enforces the 300-stock
        // cap.
        if (!canAddStock()) {
            ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(R.string.add_stock_failed));
            return;
        }
        // The success toast appears only when the 全部 count grew, e.g. 10 before and 11 after; a
        // duplicate or invalid stock leaves it at 10 and shows nothing.
        int countBefore = getAllStockCount();
        addStockAndTrack(stock, tabSource, tabMarketType);
        if (getAllStockCount() > countBefore) {
            ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(R.string.text_added));
        }
    }

    /**
     * 批量添加自选股，仅更新本地
     */
    public static void addStocksLocally(List<Stock> stocks) {
        // Uses the same validation and duplicate check as addStockAndTrack, but with no cap,
        // analytics, toast or server call. Invalid stocks are skipped without notice, and an
        // OptionalTag event is still posted for each added stock.
        for (Stock stock : stocks) {
            StockExchangeFiller.fillExchange(stock);
            if (!isInvalidText(stock.name) && !isInvalidText(stock.market) && !isInvalidText(stock.symbol)
                    && !isInvalidText(stock.exchange) && !isOptional(stock)) {
                stock.isTop = false;
                ensureGroupMapLoaded();
                addStockToGroups(stock, false);
                EventBus.getDefault().post(new OptionalTag(stock.getCode()));
            }
        }
    }

    /**
     * 添加自选股，超过上限时提示失败（另一种提示方式）
     */
    public static void addStockWithCustomToast(Stock stock, String tabSource, String tabMarketType) {
        // Mirrors addStockIfAllowed but shows both messages through showPickStockToast.
        if (!canAddStock()) {
            ToastUtils2.showPickStockToast(NBApplication.getInstance2().getResources().getString(R.string.add_stock_failed));
        } else {
            int countBefore = getAllStockCount();
            addStockAndTrack(stock, tabSource, tabMarketType);
            if (getAllStockCount() > countBefore) {
                ToastUtils2.showPickStockToast(NBApplication.getInstance2().getResources().getString(R.string.text_added));
            }
        }
    }

    public static void syncGroups(boolean justLocal) {
        // Sends the rebuilt local groups without touching local storage, unlike
        // saveOptionalGroups.
        OptionalStockRemote.syncOptionalGroups(StockGroupHelper.rebuildGroups(buildGroupList(justLocal)));
    }

    /**
     * Ignores a null stock or an empty key. The stock is put at index 0 and the list sorted with
     * StockTopComparator; Collections.sort is stable, so the new stock stays ahead of any stocks
     * the comparator ranks equal. The cached list is changed in place, then saved.
     */
    private static void insertStockAtTop(Stock stock, String key, String fileName) {
        if (stock == null || TextUtils.isEmpty(key)) {
            return;
        }
        List<Stock> stocks = loadStocks(key, fileName);
        stocks.add(0, stock);
        Collections.sort(stocks, new StockTopComparator());
        saveStockList(stocks, key, fileName);
    }

    private static void addStockToGroups(Stock stock, boolean syncToRemote) {
        // A Hong Kong stock, for example, yields 港股 and 全部, so it is inserted into both stored
        // lists and both index maps.
        ArrayList<String> groupNames = getGroupsForMarket(stock);
        for (int i = 0; i < groupNames.size(); i++) {
            // The names from getGroupsForMarket are already trimmed, so this key equals md5 of the
            // plain group name used everywhere else.
            insertStockAtTop(stock, md5(groupNames.get(i).trim()), getStockFileName());
            groupStockMap.get(groupNames.get(i)).put(stock.getMarketCode().toLowerCase(), stock);
        }
        // 自选股记录应在登陆状态更新远程，
        if (syncToRemote && UserHelper.getInstance().isLogin()) {
            // The server receives the same group names the stock was filed under locally.
            OptionalStockRemote.addOptionalStock2(stock, groupNames);
        }
    }

    public static boolean canAddStock() {
        ensureGroupMapLoaded();
        // The cap counts stocks in the 全部 group, which every added stock joins: 299 allows one
        // more, 300 refuses.
        return groupStockMap != null && groupStockMap.get("全部").size() < 300;
    }

    private static void ensureGroupMapLoaded() {
        // Only the five default group names are indexed. A group is reloaded when the whole map or
        // its entry is missing or empty, so an empty group is reread on each call; after the first
        // read, loadStocks serves it from the cache. Stocks sharing a lowercase market code
        // collapse to the last one in the list.
        List<String> gsnList = getDefaultGroupNames();
        for (int i = 0; i < gsnList.size(); i++) {
            String name = gsnList.get(i);
            if (groupStockMap == null || groupStockMap.isEmpty() || groupStockMap.get(name) == null
                    || groupStockMap.get(name).isEmpty()) {
                List<Stock> stocks = loadStocks(md5(name), getStockFileName());
                HashMap<String,Stock> stockMap = new HashMap<>();
                for (int j = 0; j < stocks.size(); j++) {
                        Stock stock = stocks.get(j);
                        stockMap.put(stock.getMarketCode().toLowerCase(), stock);
                }
                groupStockMap.put(gsnList.get(i), stockMap);
            }
        }
    }

    public static boolean isInvalidText(String text) {
        // Treats null, empty, and the literal text null in any letter case as missing.
        return text == null || TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    public static void uploadStocks(boolean justLocal) {
        // Only a logged-in user triggers the fetch; justLocal is passed through to
        // OptionalStockRemote.
        if (UserHelper.getInstance().isLogin()) {
            OptionalStockRemote.fetchAllOptionalGroups(justLocal);
        }
    }

    /**
     * 重置自选股缓存，并清空本地分组文件
     */
    public static void reset() {
        // Replaces the index and clears both caches. It then writes empty lists for the five
        // default groups to the user stock file and the bare stock file, and empty name lists to
        // both group files; those writes refill the stock cache with the new empty lists.
        groupStockMap = new HashMap<>();
        groupStockNameCache.clear();
        stockCache.clear();
        initGroupFiles(getDefaultGroupNames());
        initStockGroups(getDefaultGroupNames());
    }

    /**
     * Drops only the index and leaves caches and files alone; the next ensureGroupMapLoaded call
     * rebuilds the index from them.
     */
    public static void clearGroupMap() {
        groupStockMap = new HashMap<>();
    }

    /**
     * Empties the stored list of each given group in the bare stock file and caches the empty list
     * for it.
     */
    private static void initStockGroups(List<String> groupStockNames) {
        List<GroupStockName> groupStockNames1 = new ArrayList<>();
        for (int j = 0; j < groupStockNames.size(); j++) {
            saveStockList(
                    new ArrayList<Stock>(),
                    md5(groupStockNames.get(j)), defaultStockFile()
            );
        }
        cacheGroupStockNames(groupStockNames1, defaultGroupFile());
    }

    /**
     * 清空当前用户的所有默认分组
     */
    private static void initGroupFiles(List<String> strings) {
        // Does the same for the current user's stock file, which is the bare file when no user
        // name is set.
        List<GroupStockName> groupStockNames = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            saveStockList(
                    new ArrayList<Stock>(),
                    md5(strings.get(i)),
                    getStockFileName()
            );
        }
        cacheGroupStockNames(groupStockNames, getGroupFileName());
    }

    /**
     * Group-name lists per group file name; entries are the same list objects handed to callers
     * and to OptionalGroupSaver.
     */
    private final static ConcurrentHashMap<String, List<GroupStockName>> groupStockNameCache = new ConcurrentHashMap<>();

    private static final String OPTIONAL_STOCK_GROUP_KEY = "optional_stock_group_key_";

    private static List<GroupStockName> loadGroupStockNames(String fileName) {
        // A cached list, even an empty one, is returned without reading the file again.
        List<GroupStockName> groupStockNames = groupStockNameCache.get(fileName);
        if (groupStockNames != null) {
            return groupStockNames;
        }

        Type type = new TypeToken<List<GroupStockName>>() {
        }.getType();
        String json = KvStore.getString5(fileName, OPTIONAL_STOCK_GROUP_KEY);
        List<GroupStockName> groupStockNames1;
        // With no stored JSON, a new empty list is used, so callers get a list either way.
        if (TextUtils.isEmpty(json)) {
            groupStockNames1 = new ArrayList<>();
        } else {
            groupStockNames1 = gson.fromJson(json, type);
        }

        groupStockNameCache.put(fileName, groupStockNames1);
        return groupStockNames1;
    }

    /**
     * 查找股票属于哪些分组 ...
     *
     * @return 若无一个分组，则找不到该自选股
     *
     */
    public static ArrayList<String> findGroupsOf(Stock stock) {
        // The stock passes through IndexConverter.fillIndexInfo, and the returned stock's market
        // code, lowercased, is looked up in each indexed group. Names come back in HashMap order,
        // not display order.
        Stock stock1 = IndexConverter.fillIndexInfo(stock);
        ensureGroupMapLoaded();
        ArrayList<String> names = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Stock>> entry : groupStockMap.entrySet()) {
            if (entry.getValue().get(stock1.getMarketCode().toLowerCase()) != null) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    public static List<StockGroup> buildGroupList(boolean justLocal) {
        List<StockGroup> groups = new ArrayList<>();

        // With justLocal, the hard-coded default groups and the bare stock file are used.
        // Otherwise the user's stored group names and stock file are used, so custom groups from
        // that file are included.
        List<GroupStockName> groupStockNames = justLocal ? getDefaultGroups() :
                loadGroupStockNames(getGroupFileName());

        for (int i = 0; i < groupStockNames.size(); i++) {
            String name = groupStockNames.get(i).getGroupName();
            int defaultFlag = groupStockNames.get(i).getIsDefault();
            int isDisPlay = groupStockNames.get(i).getIsDisPlay();

            // Each group holds the cached list object from loadStocks, so changes made to it are
            // visible through the cache.
            groups.add(
                    new StockGroup(name,
                            loadStocks(md5(name), justLocal ? defaultStockFile() : getStockFileName()),
                            isDisPlay,
                            defaultFlag)
            );
        }
        return groups;
    }


    /**
     * 根据市场获取股票所属的分组
     *
     * @param stock 股票
     * @return 分组名列表
     */
    public static ArrayList<String> getGroupsForMarket(Stock stock) {
        ArrayList<String> names = new ArrayList<>();
        if (stock != null && QuoteUtils.INSTANCE.isHongKong(stock.getMarket())) {
            // Indexes refer to the groupNames field: 1 港股, 2 美股, 3 沪深, 4 黄金, 0 全部.
            names.add(groupNames.get(1).trim());
        } else if (stock != null && QuoteUtils.INSTANCE.isUs(stock.getMarket())) {
            names.add(groupNames.get(2).trim());
        } else if (stock != null && (QuoteUtils.INSTANCE.isShanghai(stock.getMarket()) || QuoteUtils.INSTANCE.isShenzhen(stock.getMarket()))) {
            // Shanghai and Shenzhen stocks return early with 沪深 then 全部. The other branches fall
            // through and add 全部 last, and an unmatched or null stock gets only 全部.
            names.add(groupNames.get(3).trim());
            names.add(groupNames.get(0).trim());
            return names;
        } else if (stock != null && QuoteUtils.INSTANCE.isSsgeIndex(stock.getMarket())) {//若指数为黄金，则添加至黄金和全部
            names.add(groupNames.get(4).trim());
        }
        names.add(groupNames.get(0).trim());
        return names;
    }

    /**
     * Returns a new mutable list on each call, in the order 全部, 沪深, 港股, 美股, 黄金, which is the same
     * order as getDefaultGroups and getGroupNameArray.
     */
    public static List<String> getDefaultGroupNames() {
        List<String> groupNames = new ArrayList<>();
        groupNames.add("全部");
        groupNames.add("沪深");
        groupNames.add("港股");
        groupNames.add("美股");
        groupNames.add("黄金");
        return groupNames;
    }

    public static List<GroupStockName> getDefaultGroups() {
        List<GroupStockName> groupStockNames = new ArrayList<>();
        groupStockNames.add(
                new GroupStockName("全部",1, 1)
        );
        groupStockNames.add(
                new GroupStockName("沪深", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("港股", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("美股", 1, 1)
        );
        groupStockNames.add(
                new GroupStockName("黄金", 1, 1)
        );
        return groupStockNames;
    }

    public static String[] getGroupNameArray() {
        return new String[]{"全部", "沪深", "港股", "美股", "黄金"};
    }

    /**
     * The cache is updated at once while the file write runs later on an io thread, so reads
     * through loadGroupStockNames see the new list immediately.
     */
    public static void cacheGroupStockNames(List<GroupStockName> groupStockNames, String fileName) {
        groupStockNameCache.put(fileName, groupStockNames);
        OptionalGroupSaver.saveGroups(groupStockNames, fileName, OPTIONAL_STOCK_GROUP_KEY);
    }

    /**
     * Stock lists keyed by cacheKey; loadStocks and saveStockList share the same list objects with
     * their callers.
     */
    private final static ConcurrentHashMap<String, List<Stock>> stockCache = new ConcurrentHashMap<>();

    /**
     * The cache holds the caller's list object, and the asynchronous saver serializes that object
     * when its job runs.
     */
    public static void saveStockList(List<Stock> stockList, String key, String fileName) {
        stockCache.put(cacheKey(key, fileName), stockList);
        OptionalStockSaver.saveStocks(stockList, key, fileName);
    }

    /**
     * Joins storage key and file name, e.g. key k and file optional_stock_fileu1 give
     * k_optional_stock_fileu1, so the same group in different users' files gets separate entries.
     */
    private static String cacheKey(String key, String fileName) {
        return key + "_" + fileName;
    }

    /**
     * 获取所有自选股
     */
    @Deprecated
    public static List<Stock> getAllStocks() {
        // Loads the 全部 group's list from the current user's stock file; MarketType.ALL's dataType
        // is the group name whose md5 is the key.
        return loadStocks(md5(MarketType.ALL.dataType), getStockFileName());
    }

    /**
     * Any MarketType maps to its group's list in the same way.
     */
    public static List<Stock> getStocksByType(MarketType type) {
        return loadStocks(md5(type.dataType), getStockFileName());
    }

    public static List<Stock> loadStocks(String key, String fileName) {
        // The cached list is returned as is, so callers that mutate it change the cache. A miss
        // reads the JSON and caches the result, or an empty list when nothing is stored.
        List<Stock> stockList = stockCache.get(cacheKey(key, fileName));
        if (stockList != null) {
            return stockList;
        }

        Type type = new TypeToken<List<Stock>>() {
        }.getType();
        String json = KvStore.getString5(fileName, key);
        List<Stock> stocks;
        if (TextUtils.isEmpty(json)) {
            stocks = new ArrayList<>();
        } else {
            stocks = gson.fromJson(json, type);
        }

        stockCache.put(cacheKey(key, fileName), stocks);
        return stocks;
    }

    /**
     * The change-percent order the watchlist is shown in; OptionalStocksPresenter2 sets it when
     * the user switches the order.
     */
    private static SortOrder sortType = SortOrder.Normal;

    public static SortOrder getSortType() {
        return sortType;
    }

    public static void setSortType(SortOrder order) {
        sortType = order;
    }

    /**
     * Returns a copy of stocks in the given change-percent order; Normal keeps the stored order.
     */
    public static List<Stock> sortStocks(List<Stock> stocks, SortOrder order) {
        // Sorting a copy leaves the cached list, and with it the stored order, untouched.
        List<Stock> sorted = new ArrayList<>(stocks);
        Collections.sort(sorted, new StockPercentComparator(order));
        return sorted;
    }

    public static int getAllStockCount() {
        ensureGroupMapLoaded();
        // Returns the size of the 全部 group's index, the group every added stock joins.
        return groupStockMap == null ? 0 : groupStockMap.get("全部").size();
    }

    /**
     * Maps each group to an OptionalGroupList carrying its flags and one OptionalBean per stock,
     * with isTop as 1 or 0; a null or empty stock list becomes an empty bean list.
     */
    public static String groupsToJson(List<StockGroup> manageGroups) {
        List<OptionalGroupList> optionalGroupLists = new ArrayList<>();
        for (int i = 0; i < manageGroups.size(); i++) {
            StockGroup manageGroup = manageGroups.get(i);
            List<Stock> optionalStocks = manageGroup.getStocks();

            OptionalGroupList groupList = new OptionalGroupList();
            groupList.isDisplay = manageGroup.getIsDisPlay();
            groupList.groupName = manageGroup.getName();
            groupList.isDefault = manageGroup.getIsDefault();

            List<OptionalBean> optionalBeans = new ArrayList<>();

            if (optionalStocks != null && !optionalStocks.isEmpty()) {
                for (int j = 0; j < optionalStocks.size(); j++) {
                    Stock stock = optionalStocks.get(j);
                    OptionalBean optionalBean = new OptionalBean();
                    optionalBean.eicode = stock.ei;
                    optionalBean.exchange = stock.exchange;
                    optionalBean.securityMarket = stock.market;
                    optionalBean.securityNo = stock.symbol;
                    optionalBean.securityName = stock.name;
                    optionalBean.isTop = stock.isTop ? 1 : 0;
                    optionalBeans.add(optionalBean);
                }
            }
            groupList.stockList = optionalBeans;
            optionalGroupLists.add(groupList);
        }
        // The fastjson round trip through a parsed array returns the groups as JSON array text.
        return JSON.parseArray(JSON.toJSONString(optionalGroupLists)).toJSONString();
    }

    private static String defaultGroupFile() {
        return GROUP_FILE;
    }

    private static String defaultStockFile() {
        return STOCK_FILE;
    }

    /**
     * Each dataType equals a default group name, so md5(dataType) is that group's storage key.
     */
    public enum MarketType {
        ALL("全部"),
        HK("港股"),
        US("美股"),
        HS("沪深"),
        HJ("黄金");

        public String dataType;

        MarketType(String dataType) {
            this.dataType = dataType;
        }
    }
}
