/*
 * Holds the big-order totals in BuySellData, next to the list of single bills.
 */
package com.nortevio.stock.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 大单统计：买、卖、中性成交股数合计和大单列表。
 */
public class BigOrder {

    public static class BuySellData {
        public float buyValue;
        public float sellValue;
        public float neutralValue;
    }

    public BuySellData buySellData;
    /**
     * Starts as an empty list, so it is non-null unless reassigned.
     */
    public List<Bill> list = new ArrayList<>();
}
