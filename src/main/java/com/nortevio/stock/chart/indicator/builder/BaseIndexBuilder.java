/*
 * Caches, under one key built from stock code, line type and fq type, a copy of the source list
 * and the index lines computed from it. saveData copies the list, calls the subclass's
 * buildIndexLines once over the full range [0, size) and stores both results under the same key.
 * updateData does the same full rebuild. getData and getIndexLines read the two maps and return an
 * empty list for unknown keys. clearData drops both entries together, and the maps are plain
 * HashMaps with no locking.
 */
package com.nortevio.stock.chart.indicator.builder;

import com.nortevio.stock.chart.indicator.IndexDataSource;
import com.nortevio.stock.chart.indicator.IndicatorStyle;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.LineType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the source list of each stock, line type and fq type, and the index lines built from it
 * over the whole list. Subclasses only turn a window of the list into lines.
 */
public abstract class BaseIndexBuilder<T> implements IndexDataSource<T> {
    /**
     * Style passed in by the subclass; each buildIndexLines reads its periods, labels and colors.
     */
    private IndicatorStyle indexDefinition;
    /**
     * Shares keys with lineCache; saveData and clearData write or remove both maps under the same
     * key.
     */
    private HashMap<String, List<T>> dataCache = new HashMap<>();
    private HashMap<String, List<IndexLineData>> lineCache = new HashMap<>();

    public BaseIndexBuilder(IndicatorStyle indexDefinition) {
        this.indexDefinition = indexDefinition;
    }

    public IndicatorStyle getIndexDefinition() {
        return indexDefinition;
    }

    /**
     * Lines over source[startPos, endPos); each array holds endPos - startPos values.
     */
    protected abstract List<IndexLineData> buildIndexLines(String symbol, List<T> source, int startPos, int endPos);

    /**
     * A null line type gives an empty middle segment, so code "ABC" with fq type F gives "ABC__F";
     * the fq type goes through string conversion, so a null one appears as "null".
     */
    private String cacheKey(String code, LineType lineType, FQType fqType) {
        return code + "_" + (lineType == null ? "" : lineType.value) + "_" + fqType;
    }

    @Override
    public void saveData(String code, LineType lineType, List<T> source, FQType fqType) {
        String key = cacheKey(code, lineType, fqType);
        // The copy keeps later changes to the caller's list out of the cache; a null source is
        // stored as an empty list, for which the builders return no lines.
        List<T> data = source == null ? new ArrayList<T>() : new ArrayList<>(source);
        dataCache.put(key, data);
        // Lines always cover the whole stored list, so the window passed to the subclass is [0,
        // size).
        lineCache.put(key, buildIndexLines(code, data, 0, data.size()));
    }

    @Override
    public void updateData(String code, LineType lineType, List<T> source, FQType fqType) {
        // There is no incremental path: an update replaces the stored list and recomputes every
        // line from scratch.
        saveData(code, lineType, source, fqType);
    }

    @Override
    public List<T> getData(String code, LineType lineType, FQType fqType) {
        List<T> data = dataCache.get(cacheKey(code, lineType, fqType));
        // Returns the stored copy itself, so edits to it are not reflected in the cached lines
        // until the next saveData.
        return data == null ? new ArrayList<T>() : data;
    }

    @Override
    public List<IndexLineData> getIndexLines(String code, LineType lineType, FQType fqType) {
        List<IndexLineData> lines = lineCache.get(cacheKey(code, lineType, fqType));
        return lines == null ? new ArrayList<IndexLineData>() : lines;
    }

    @Override
    public void clearData(String code, LineType lineType, FQType fqType) {
        String key = cacheKey(code, lineType, fqType);
        dataCache.remove(key);
        lineCache.remove(key);
    }
}
