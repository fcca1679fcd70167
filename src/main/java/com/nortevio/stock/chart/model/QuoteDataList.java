package com.nortevio.stock.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页行情数据和它所属的品种信息。
 */
public class QuoteDataList {
    public CategoryInfo info;
    public List<QuoteData> data;

    /**
     * A new list object holding the same bars, so adding to one list leaves the other unchanged.
     */
    public QuoteDataList copy() {
        QuoteDataList copy = new QuoteDataList();
        copy.info = info;
        copy.data = data == null ? null : new ArrayList<>(data);
        return copy;
    }
}
