/*
 * Maps chart line types to special-indicator keys and turns an indicator list into a JSON array of
 * numeric indicator ids. buildIndicatorIdsJson relies on SpecialIndicatorManager.filterSelected,
 * which keeps only typeCode 1 entries and marks as selected those whose key matches the category
 * or line key, so the passed items are changed as a side effect. One lazily created instance
 * serves all callers.
 */
package com.nortevio.stock.chart.util;

import android.text.TextUtils;

import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.snapshot.IndexItem;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator-related helpers.
 */
@NBSInstrumented
public class ChartIndicatorHelper {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile ChartIndicatorHelper INSTANCE;

    private ChartIndicatorHelper() {
    }

    public static ChartIndicatorHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (ChartIndicatorHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChartIndicatorHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 根据周期获取对应的特殊指标key
     * @param type 当前周期
     * @return 对应的特殊指标key
     */
    public String getLineTypeKey(LineType type) {
        if (type == null) return "";

        String lineKey = "";
        // Only six line types have keys; any other type, such as the week or month line, leaves
        // the empty string.
        switch (type) {
            case k1m:
                lineKey = "k_1min";
                break;
            case k5m:
                lineKey = "k_5min";
                break;
            case k15m:
                lineKey = "k_15min";
                break;
            case k30m:
                lineKey = "k_30min";
                break;
            case k60m:
                lineKey = "k_60min";
                break;
            case k1d:
                lineKey = "k_day";
                break;

        }
        return lineKey;
    }

    /**
     * Build indicator IDs JSON string based on index list, category and line type.
     */
    public String buildIndicatorIdsJson(List<IndexItem> indexList, String category, String lineKey) {
        // A null or empty list returns "" instead of "[]", while a list with nothing left after
        // filtering serializes to "[]".
        if (indexList == null || indexList.size() == 0) return "";

        List<IndexItem> selected = SpecialIndicatorManager.filterSelected(indexList, category, lineKey);

        List<Integer> ids = new ArrayList<>();
        for (IndexItem item : selected) {
            String key = item.getKey();
            if (TextUtils.isEmpty(key)) continue;
            // Unknown keys add nothing, and ids follow the filtered list's order; the numbers do
            // not follow case order (FIVE_COLOR gives 8, WIN gives 5), and a list of BULL_BEAR
            // then RAINBOW yields "[0,3]".
            switch (key) {
                case "BULL_BEAR":
                    ids.add(0);
                    break;
                case "MAIN_JETTON":
                    ids.add(1);
                    break;
                case "AMBITION":
                    ids.add(2);
                    break;
                case "RAINBOW":
                    ids.add(3);
                    break;
                case "TJQ":
                    ids.add(4);
                    break;
                case "FIVE_COLOR":
                    ids.add(8);
                    break;
                case "WIN":
                    ids.add(5);
                    break;
                case "RIR":
                    ids.add(6);
                    break;
                case "UPSPACE":
                    ids.add(7);
                    break;
                case "TREND_HONGTU":
                    ids.add(9);
                    break;
            }
        }
        return NBSGsonInstrumentation.toJson(new Gson(), ids);
    }
}
