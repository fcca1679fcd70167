/*
 * Keeps a per-line-type list of chart indicator items in shared preferences and merges in the
 * special indicators a quote's category allows. loadIndicatorList reads the stored list, builds
 * candidates from CategoryInfo flags and the line type, inserts each one missing by key, and saves
 * only if something was added. Entries live in the "chart_special_sp" file under buildCacheKey, so
 * index and individual quotes keep separate lists.
 */
package com.nortevio.stock.chart.util;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.indicator2.MainJettonIndex;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.snapshot.IndexItem;
import com.lorneza.socketprovider.json.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and persists the special indicator (特殊指标) list.
 */
@NBSInstrumented
public class SpecialIndicatorManager {

    /**
     * Load the special indicator list for the given category + line type. Also persists
     * the merged list if anything was added.
     *
     * @return the merged list (cached existing items + any newly-added special ones).
     */
    public static List<IndexItem> loadIndicatorList(Context context, CategoryInfo categoryInfo, LineType lineType) {
        List<IndexItem> indexList = new ArrayList<>();
        List<IndexItem> specialItems = new ArrayList<>();
        // With any null argument an empty list is returned and storage is not read or written.
        if (context == null || categoryInfo == null || lineType == null) return indexList;

        boolean isIndex = QuotationType.INDEX == categoryInfo.getQuotationType();
        indexList = loadCachedIndicators(context, lineType, isIndex);

        // Most candidates need the day line; bull/bear also allows 15, 30 and 60 minute and week
        // lines, TJQ defers to IndexTypeChecker, and Ambition and WIN also need an individual
        // quote.
        if (categoryInfo.showBullBearIndex && (lineType.equals(LineType.k1d)
                || lineType.equals(LineType.k15m) || lineType.equals(LineType.k30m)
                || lineType.equals(LineType.k60m) || lineType.equals(LineType.k1w))) {
            specialItems.add(new IndexItem("MA/牛熊", "BULL_BEAR", false, true, 1));
        }

        if (categoryInfo.showMainJetton
                && lineType.equals(LineType.k1d)) {
            specialItems.add(new IndexItem(MainJettonIndex.Companion.getTitle()
                    , "MAIN_JETTON", false, false, 1));
        }

        if (categoryInfo.showIndexAmbition
                && lineType.equals(LineType.k1d)
                && (QuotationType.INDIVIDUAL == categoryInfo.getQuotationType())) {
            specialItems.add(new IndexItem("志量N型", "AMBITION", false, false, 1));
        }

        if (categoryInfo.showRainbow
                && lineType.equals(LineType.k1d)) {
            specialItems.add(new IndexItem("布林彩虹", "RAINBOW", false, true, 1));
        }

        if (categoryInfo.showTJQ
                && IndexTypeChecker.INSTANCE.isDayOrMinuteLine(lineType)) {
            specialItems.add(new IndexItem("太极趋", "TJQ", false, true, 1));
        }

        if (categoryInfo.showFiveColorsVol
                && lineType.equals(LineType.k1d)) {
            specialItems.add(new IndexItem("五色量柱", "FIVE_COLOR", false, false, 1));
        }

        if (categoryInfo.showWin
                && lineType.equals(LineType.k1d)
                && (QuotationType.INDIVIDUAL == categoryInfo.getQuotationType())) {
            specialItems.add(new IndexItem("强弱趋势", "WIN", false, false, 1));
        }

        if (categoryInfo.showUpSpace
                && lineType.equals(LineType.k1d)) {
            specialItems.add(new IndexItem("上层空间", "UPSPACE", false, false, 1));
        }

        if (categoryInfo.showRir
                && lineType.equals(LineType.k1d)) {
            specialItems.add(new IndexItem("红中红", "RIR", false, false, 1));
        }

        // 更多指标按钮
        specialItems.add(new IndexItem("更多指标", "EMPTY", false, false, 2));

        // This is the only candidate queued after the more-indicators entry, and it is created
        // with 3 as its last argument, the value the merge loop tests with getItemType.
        if (categoryInfo.showTrendHongtu && lineType.equals(LineType.k1d)) {
            specialItems.add(new IndexItem("趋势鸿图", "TREND_HONGTU", false, false, 3));
        }

        // The merge only adds: cached items whose flag is now off stay. A candidate already
        // present by key is skipped, which also stops a second more-indicators entry.
        boolean hasIndexAdded = false;
        for (IndexItem item : specialItems) {
            if (!hasIndicator(indexList, item.getKey())) {
                hasIndexAdded = true;
                // Type 3 goes to the end; any other new item is inserted before the first type-2
                // entry, or appended if there is none yet. Example: cache [A, more] plus new
                // type-1 item B gives [A, B, more]. On an empty cache regular items are appended,
                // then the type-2 entry itself.
                if (3 == item.getItemType()) {
                    indexList.add(item);
                } else if (indexOfMoreItem(indexList) == -1) {
                    // 没有更多指标按钮时，把新加的指标加在末尾
                    indexList.add(item);
                } else {
                    indexList.add(indexOfMoreItem(indexList), item);
                }
            }
        }

        // Storage is written only when the list grew, so repeated loads with unchanged flags do
        // not write.
        if (hasIndexAdded) {
            // 有新增的，就直接存起来
            saveIndicators(context, lineType, indexList, QuotationType.INDEX == categoryInfo
                    .getQuotationType());
        }
        return indexList;
    }

    /**
     * Read the persisted indicator list for the line type and index category.
     */
    public static List<IndexItem> loadCachedIndicators(Context context, LineType lineType,
                                                       boolean isIndex) {
        // A missing entry reads as "" and yields an empty list, as does JSON that Gson cannot
        // parse.
        String json = PreferenceUtil.getStringWithDefault(context, "chart_special_sp", buildCacheKey(lineType, isIndex), "");
        List<IndexItem> indexList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(json)) return indexList;
            Gson gson = new Gson();
            indexList = NBSGsonInstrumentation.fromJson(gson, json, new TypeToken<List<IndexItem>>() {
            }.getType());
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return indexList;
    }

    /**
     * Return the items of the list whose typeCode is 1, marking as selected those
     * whose key equals category or lineType.
     */
    public static List<IndexItem> filterSelected(List<IndexItem> rawList, String category, String lineType) {
        // Selection is set on the caller's own objects and is never cleared here, so an item
        // marked earlier stays selected; an item with a null key is still kept, just never marked.
        List<IndexItem> indexList = new ArrayList<>();
        if (rawList == null) return indexList;
        for (int i = 0; i < rawList.size(); i++) {
            if (1 == rawList.get(i).getTypeCode()) {
                String key = rawList.get(i).getKey();
                if (!(key == null) && (key.equals(category) || key.equals(lineType))) {
                    rawList.get(i).setSelected(true);
                }
                indexList.add(rawList.get(i));
            }
        }
        return indexList;
    }

    private static boolean hasIndicator(List<IndexItem> indexList, String indexId) {
        for (IndexItem item : indexList) {
            // A null id never matches, so the method returns false for it.
            if (indexId == null) continue;
            if (indexId.equals(item.getKey())) return true;
        }
        return false;
    }

    /**
     * Returns the position of the first type-2 entry, the more-indicators button, or -1.
     */
    private static int indexOfMoreItem(List<IndexItem> indexList) {
        for (int i = 0; i < indexList.size(); i++) {
            if (2 == indexList.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    public static String buildCacheKey(LineType lineType, boolean isIndex) {
        StringBuilder key = new StringBuilder();
        // The key is lineType.value with "index" or "individual" appended, giving each line type
        // two separate stored lists.
        key.append(lineType.value);
        if (isIndex) {
            key.append("index");
        } else {
            key.append("individual");
        }
        return key.toString();
    }

    public static void saveIndicators(Context context, LineType lineType, List<IndexItem> indexList,
                                      boolean isIndex) {
        // The whole stored list for that key is overwritten with its JSON form.
        PreferenceUtil.putString3(context, "chart_special_sp", buildCacheKey(lineType, isIndex), NBSGsonInstrumentation.toJson(new Gson(), indexList));
    }

    /**
     * 是否有特殊指标
     */
    public static Boolean hasAnySpecialIndicator(CategoryInfo categoryInfo) {
        // Checks the same ten flags that loadIndicatorList uses but ignores line type, so it can
        // be true for a line type that gets no special items.
        return categoryInfo.showBullBearIndex
                || categoryInfo.showMainJetton
                || categoryInfo.showIndexAmbition
                || categoryInfo.showRainbow
                || categoryInfo.showTJQ
                || categoryInfo.showFiveColorsVol
                || categoryInfo.showWin
                || categoryInfo.showUpSpace
                || categoryInfo.showTrendHongtu
                || categoryInfo.showRir;
    }
}
