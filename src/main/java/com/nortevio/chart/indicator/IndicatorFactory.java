/*
 * Maps indicator names such as "MA" or "MACD" to two things: a shared parameter config in
 * indicatorTypes, and a data store that createIndicator makes per category and that is kept in a
 * bounded cache. getIndicator builds a key from the category id and name, creates the store on a
 * cache miss, and returns whatever the cache then holds. hasIndicator and getIndicatorType read
 * only the config map, which lists eleven names, while createIndicator also accepts "FAKE_AVG".
 */
package com.nortevio.chart.indicator;

import com.nortevio.chart.indicator.config.AvgIndicatorConfig;
import com.nortevio.chart.indicator.config.BiasIndicatorConfig;
import com.nortevio.chart.indicator.config.BollIndicatorConfig;
import com.nortevio.chart.indicator.config.CciIndicatorConfig;
import com.nortevio.chart.indicator.config.DmiIndicatorConfig;
import com.nortevio.chart.indicator.config.KdjIndicatorConfig;
import com.nortevio.chart.indicator.config.MacdIndicatorConfig;
import com.nortevio.chart.indicator.config.MaIndicatorConfig;
import com.nortevio.chart.indicator.config.RsiIndicatorConfig;
import com.nortevio.chart.indicator.config.VolumeIndicatorConfig;
import com.nortevio.chart.indicator.config.WrIndicatorConfig;
import com.nortevio.chart.indicator.data.AvgIndicator;
import com.nortevio.chart.indicator.data.BiasIndicator;
import com.nortevio.chart.indicator.data.BollIndicator;
import com.nortevio.chart.indicator.data.CciIndicator;
import com.nortevio.chart.indicator.data.DmiIndicator;
import com.nortevio.chart.indicator.data.FakeAvgIndicator;
import com.nortevio.chart.indicator.data.KdjIndicator;
import com.nortevio.chart.indicator.data.MacdIndicator;
import com.nortevio.chart.indicator.data.MaIndicator;
import com.nortevio.chart.indicator.data.RsiIndicator;
import com.nortevio.chart.indicator.data.VolumeIndicator;
import com.nortevio.chart.indicator.data.WrIndicator;
import com.nortevio.chart.util.BoundedCache;
import com.google.common.collect.ImmutableMap;

public class IndicatorFactory {

    /**
     * Built with a capacity of 15; a store the cache no longer returns is replaced by a new
     * instance on the next getIndicator call for its key.
     */
    private static BoundedCache<String, IndicatorDataStore> indicatorCache = new BoundedCache<>(15);

    /**
     * Filled once when the class loads, so every category shares the same config object for a
     * given name.
     */
    private static ImmutableMap<String, IndicatorParams> indicatorTypes = new ImmutableMap.Builder<String, IndicatorParams>()
            .put("MA", MaIndicatorConfig.getInstance())
            .put("BOLL", BollIndicatorConfig.getInstance())
            .put("MACD", MacdIndicatorConfig.getInstance())
            .put("KDJ", KdjIndicatorConfig.getInstance())
            .put("RSI", RsiIndicatorConfig.getInstance())
            .put("BIAS", BiasIndicatorConfig.getInstance())
            .put("CCI", CciIndicatorConfig.getInstance())
            .put("WR", WrIndicatorConfig.getInstance())
            .put("DMI", DmiIndicatorConfig.getInstance())
            .put("VOLUME", VolumeIndicatorConfig.getInstance())
            .put("AVG", AvgIndicatorConfig.getInstance())
            .build();

    private static IndicatorDataStore createIndicator(String type) {
        switch (type) {
            case "MA":
                return new MaIndicator();
            case "BOLL":
                return new BollIndicator();
            case "MACD":
                return new MacdIndicator();
            case "KDJ":
                return new KdjIndicator();
            case "RSI":
                return new RsiIndicator();
            case "BIAS":
                return new BiasIndicator();
            case "CCI":
                return new CciIndicator();
            case "WR":
                return new WrIndicator();
            case "DMI":
                return new DmiIndicator();
            case "VOLUME":
                return new VolumeIndicator();
            case "AVG":
                return new AvgIndicator();
            // Has no entry in indicatorTypes, so hasIndicator("FAKE_AVG") is false and
            // getIndicatorType returns null even though a store can be created.
            case "FAKE_AVG":
                return new FakeAvgIndicator();
            // Unknown names yield null; a null type throws NullPointerException at the switch.
            default:
                return null;
        }
    }

    public static IndicatorParams getIndicatorType(String type) {
        return indicatorTypes.get(type);
    }

    // One cached instance per category and indicator type.
    public static IndicatorDataStore getIndicator(String categoryId, String type) {
        String cacheKey = buildCacheKey(categoryId, type);

        if (indicatorCache.get(cacheKey) == null) {
            IndicatorDataStore indicator = createIndicator(type);
            indicatorCache.put(cacheKey, indicator);
        }

        // Reads the cache again instead of returning the new instance, so the result is whatever
        // the cache holds for the key after the put.
        return indicatorCache.get(cacheKey);
    }

    /**
     * Category "M.42" and type "MA" give "M.42_MA".
     */
    private static String buildCacheKey(String categoryId, String type) {
        return categoryId + "_" + type;
    }

    /**
     * Checks only the config map, not the names createIndicator accepts.
     */
    public static boolean hasIndicator(String indicatorName) {
        return indicatorTypes.containsKey(indicatorName);
    }
}
