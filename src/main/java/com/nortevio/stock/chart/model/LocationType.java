/*
 * Lists entry sources by their string code; fromValue finds the constant for a code.
 */
package com.nortevio.stock.chart.model;

/**
 * 进入个股详情的来源，决定打开后定位到哪个指标。source 随 Intent 传递。
 */
public enum LocationType {
    NDJJMAIN("ndjjmain"),
    NDJJHISTORY("ndjjhistory"),
    CMFB("cmfb"),
    WIN_INTRODUCTION_SOURCE("win_introduction"),
    BULL_BEAR_INTRODUCTION_SOURCE("bull_bear_introduction"),
    AI_SOURCE("ai"),
    MULTI_STOCK_RECOMMEND("multi_stock_recommend"),
    MULTI_STOCK_SELF("multi_stock_self"),
    MULTI_STOCK_SELECT("multi_stock_select");

    public String source;

    LocationType(String source) {
        this.source = source;
    }

    /**
     * Compares by exact, case-sensitive equals; an unknown or null source returns null, so callers
     * must handle a missing match.
     */
    public static LocationType fromValue(String source) {
        for (LocationType type : LocationType.values()) {
            if (type.source.equals(source)) {
                return type;
            }
        }
        return null;
    }
}
