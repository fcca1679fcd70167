/*
 * Hands out IndexDataSource instances per chart object and indicator name. Each one is built
 * lazily from a fixed name table and kept in a static bounded cache, so repeated lookups for the
 * same pair reuse one instance. getIndicator composes the key, creates an instance on a miss and
 * then reads it back from the cache; removeIndicator drops the entry so the next lookup builds a
 * fresh one. The only state is the single static cache, which every caller in the process shares.
 */
package com.nortevio.stock.chart.indicator;

import com.nortevio.stock.chart.indicator.source.TjqIndex;
import com.nortevio.stock.chart.indicator2.TrendHongtuIndexProvider;
import com.nortevio.stock.chart.indicator2.UpSpaceIndexProvider;
import com.nortevio.stock.chart.indicator.source.VolumeIndex;
import com.nortevio.stock.chart.indicator.source.WinIndex;
import com.nortevio.stock.chart.indicator.source.WrIndex;
import com.nortevio.stock.chart.indicator.source.AmbitionIndex;
import com.nortevio.stock.chart.indicator.source.AvgIndex;
import com.nortevio.stock.chart.indicator.source.BiasIndex;
import com.nortevio.stock.chart.indicator.source.BollIndex;
import com.nortevio.stock.chart.indicator.source.CciIndex;
import com.nortevio.stock.chart.indicator.source.DdxIndex;
import com.nortevio.stock.chart.indicator.source.DmiIndex;
import com.nortevio.stock.chart.indicator.source.FiveColorIndex;
import com.nortevio.stock.chart.indicator.source.KdjIndex;
import com.nortevio.stock.chart.indicator.source.MaIndex;
import com.nortevio.stock.chart.indicator.source.MacdIndex;
import com.nortevio.stock.chart.indicator.source.MainFundsIndex;
import com.nortevio.stock.chart.indicator2.MainJettonIndex;
import com.nortevio.stock.chart.indicator.source.ObvIndex;
import com.nortevio.stock.chart.indicator.builder.RsiIndicator;
import com.nortevio.stock.chart.indicator.builder.RainbowIndicator;
import com.nortevio.stock.chart.indicator2.RirIndex;
import com.nortevio.stock.chart.util.BoundedCache;

public class IndicatorFactory {
    /**
     * Shared by every chart object in the process; 20 is the capacity passed to BoundedCache.
     */
    private static BoundedCache<String, IndexDataSource> cache = new BoundedCache<>(20);

    /**
     * The string switch matches names exactly and case-sensitively, so "macd" falls through to
     * default and yields null. Both "MA" and "BULL_BEAR" build a MaIndex. A null name throws
     * NullPointerException at the switch.
     */
    private static IndexDataSource createIndicator(String name) {
        switch (name) {
            case "MA":
            case "BULL_BEAR":
                return new MaIndex();
            case "VOLUME":
                return new VolumeIndex();
            case "TJQ":
                return new TjqIndex();
            case "WIN":
                return new WinIndex();
            case "AMBITION":
                return new AmbitionIndex();
            case "KDJ":
                return new KdjIndex();
            case "FIVE_COLOR":
                return new FiveColorIndex();
            case "MACD":
                return new MacdIndex();
            case "BOLL":
                return new BollIndex();
            case "AVG":
                return new AvgIndex();
            case "DMI":
                return new DmiIndex();
            case "MAIN_FUNDS":
                return new MainFundsIndex();
            case "CCI":
                return new CciIndex();
            case "MAIN_JETTON":
                return new MainJettonIndex();
            case "OBV":
                return new ObvIndex();
            case "RSI":
                return new RsiIndicator();
            case "BIAS":
                return new BiasIndex();
            case "WR":
                return new WrIndex();
            case "RAINBOW":
                return new RainbowIndicator();
            case "RIR":
                return new RirIndex();
            case "DDX":
                return new DdxIndex();
            case "TREND_HONGTU":
                return new TrendHongtuIndexProvider();
            case "UPSPACE":
                return new UpSpaceIndexProvider();
            default:
                return null;
        }
    }

    /**
     * On a miss the new instance is stored under the composed key, and the result is then read
     * back from the cache rather than returned directly. An unrecognised name makes
     * createIndicator return null, and that null is what goes to put.
     */
    public static IndexDataSource getIndicator(String objHash, String indexName) {
        String cacheName = buildCacheKey(objHash, indexName);
        if (cache.get(cacheName) == null) {
            IndexDataSource indexDataSource = createIndicator(indexName);
            cache.put(cacheName, indexDataSource);
        }
        return cache.get(cacheName);
    }

    /**
     * Joins the two parts with an underscore, so objHash "k1" and "MACD" give "k1_MACD". The same
     * indicator name under two different objHash values therefore gets two separate instances.
     */
    private static String buildCacheKey(String objHash, String indexName) {
        return objHash + "_" + indexName;
    }

    public static void removeIndicator(String objHash, String indexName) {
        String cacheName = buildCacheKey(objHash, indexName);
        if (cache.get(cacheName)!= null) {
            cache.remove(cacheName);
        }
    }
}
