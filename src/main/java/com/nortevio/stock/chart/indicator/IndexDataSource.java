/*
 * Contract for a per-indicator data store holding rows of type T; each set is addressed by stock
 * code, LineType and FQType together, and callers save, update, read, turn into line data and
 * clear that set.
 */
package com.nortevio.stock.chart.indicator;

import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.LineType;

import java.util.List;

public interface IndexDataSource<T> {

    void saveData(String code, LineType lineType, List<T> source, FQType fqType);

    void updateData(String code, LineType lineType, List<T> source, FQType fqType);

    List<T> getData(String code, LineType lineType, FQType fqType);

    //获取折线类型数据
    List<IndexLineData> getIndexLines(String code, LineType lineType, FQType fqType);

    void clearData(String code, LineType lineType, FQType fqType);
}
